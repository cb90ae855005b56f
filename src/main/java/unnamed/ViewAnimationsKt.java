package unnamed;

import android.view.View;

/**
 * Extension helpers that animate a view's translationY and alpha together and return the
 * subscription so callers can dispose of it.
 */
public final class ViewAnimationsKt {
    /**
     * Animates translationY to 30 and fades the view out over 200 ms, then hides it. Passing -1
     * for f means the view's current translationY is used for the restore value.
     */
    public static final Disposable slideOutAndHide(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Read before the animation starts, because the animation changes translationY and the
        // restore step needs the value as it is now.
        final float dpToPx = ViewAnimationFactory.dpToPx(f == -1.0f ? view.getTranslationY() : f);
        final class ViewRestoreActionA extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Leaves the view hidden but at full alpha and at the captured translation, so a plain
             * show afterwards displays it instead of an invisible view.
             */
            public final void restore() {
                ViewExtensions.hide(view);
                view.setTranslationY(dpToPx);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionA() {
                super(0);
            }
        }
        final ViewRestoreActionA viewRestoreAction = new ViewRestoreActionA();

        AnimationRunner companion = AnimationRunner.INSTANCE;
        return RxSubscribers.subscribeWithDefault(companion.together(ViewAnimationFactory.translationY(view, 30.0f, 200L, null, null, false, 28, null), ViewAnimationFactory.fadeOut(view, 200L, null, null, false, 14, null)), null, viewRestoreAction, 1, null);
    }

    /**
     * Default-argument bridge. Bit 0 of i set means f was omitted, which maps to the -1 sentinel.
     */
    public static Disposable slideOutAndHideDefault(View view, float f, int i, Object obj) {
        if ((i & 1) != 0) {
            f = -1.0f;
        }
        return slideOutAndHide(view, f);
    }

    /**
     * Shows the view and jumps it to a 30 dp offset at alpha 0. It then animates to translation f
     * and alpha 1 over 200 ms. Passing -1 for f targets the translationY the view had before the
     * jump.
     */
    public static final Disposable slideInAndFadeIn(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensions.show(view);

        // Must be read before translationY is overwritten below. Otherwise the target would equal
        // the start offset and the view would not move.
        if (f == -1.0f) {
            f = view.getTranslationY();
        }
        // Alpha and offset are set before subscribing so the view never appears at its final
        // position before the fade starts.
        view.setAlpha(0.0f);
        view.setTranslationY(ViewAnimationFactory.dpToPx(30.0f));
        AnimationRunner companion = AnimationRunner.INSTANCE;

        Disposable i = companion.together(ViewAnimationFactory.fadeIn(view, 200L, null, null, false, 14, null), ViewAnimationFactory.translationY(view, f, 200L, null, null, false, 28, null)).subscribe();
        Intrinsics.checkNotNullExpressionValue(i, "RxAnimation.together(\n           fadeIn(200),\n           translationY(y, 200)\n   ).subscribe()");
        return i;
    }

    public static Disposable slideInAndFadeInDefault(View view, float f, int i, Object obj) {
        if ((i & 1) != 0) {
            f = -1.0f;
        }
        return slideInAndFadeIn(view, f);
    }

    /**
     * Like slideOutAndHide but takes 400 ms. It always restores the translation captured on entry;
     * f is only the animation target.
     */
    public static final Disposable slowSlideOut(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        final float dpToPx = ViewAnimationFactory.dpToPx(view.getTranslationY());

        final class ViewRestoreActionB extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensions.hide(view);
                view.setTranslationY(dpToPx);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionB() {
                super(0);
            }
        }

        final ViewRestoreActionB viewRestoreAction = new ViewRestoreActionB();

        AnimationRunner companion = AnimationRunner.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 400L;

        eVarArr[0] = ViewAnimationFactory.translationY(view, f, l, null, null, false, 28, null);
        eVarArr[1] = ViewAnimationFactory.fadeOut(view, l, null, null, false, 14, null);
        return RxSubscribers.subscribeWithDefault(companion.together(eVarArr), null, viewRestoreAction, 1, null);
    }

    /**
     * Starts at offset dpToPx(f) with alpha 0 and animates over 600 ms back to the translationY
     * the view had on entry.
     */
    public static final Disposable slowSlideIn(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensions.show(view);

        view.setAlpha(0.0f);
        // Captured before setTranslationY replaces it, because it is the animation's end value.
        float translationY = view.getTranslationY();
        view.setTranslationY(ViewAnimationFactory.dpToPx(f));
        AnimationRunner companion = AnimationRunner.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 600L;

        eVarArr[0] = ViewAnimationFactory.fadeIn(view, l, null, null, false, 14, null);
        eVarArr[1] = ViewAnimationFactory.translationY(view, translationY, l, null, null, false, 28, null);
        return companion.together(eVarArr).subscribe();
    }

    /**
     * Like slowSlideOut, but with a fixed target of 50 and a 400 ms duration.
     */
    public static final Disposable slowSlideOutSmall(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        final float dpToPx = ViewAnimationFactory.dpToPx(view.getTranslationY());

        final class ViewRestoreActionC extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensions.hide(view);
                view.setTranslationY(dpToPx);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionC() {
                super(0);
            }
        }
        final ViewRestoreActionC viewRestoreAction = new ViewRestoreActionC();

        AnimationRunner companion = AnimationRunner.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 400L;

        eVarArr[0] = ViewAnimationFactory.translationY(view, 50.0f, l, null, null, false, 28, null);
        eVarArr[1] = ViewAnimationFactory.fadeOut(view, l, null, null, false, 14, null);
        return RxSubscribers.subscribeWithDefault(companion.together(eVarArr), null, viewRestoreAction, 1, null);
    }

    /**
     * Mirror of slowSlideOutSmall: starts at a 50 dp offset and returns to the entry translation
     * over 600 ms.
     */
    public static final Disposable slowSlideInSmall(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensions.show(view);

        float translationY = view.getTranslationY();
        view.setAlpha(0.0f);
        view.setTranslationY(ViewAnimationFactory.dpToPx(50.0f));
        AnimationRunner companion = AnimationRunner.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 600L;

        eVarArr[0] = ViewAnimationFactory.fadeIn(view, l, null, null, false, 14, null);
        eVarArr[1] = ViewAnimationFactory.translationY(view, translationY, l, null, null, false, 28, null);

        Disposable i = companion.together(eVarArr).subscribe();
        Intrinsics.checkNotNullExpressionValue(i, "RxAnimation.together(\n           fadeIn(600),\n           translationY(y, 600)\n   ).subscribe()");
        return i;
    }

    /**
     * Fades out over 400 ms, then hides the view and resets alpha to 1. Translation is left
     * untouched.
     */
    public static final Disposable fadeOut(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        final class ViewRestoreActionD extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensions.hide(view);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionD() {
                super(0);
            }
        }

        final ViewRestoreActionD viewRestoreAction = new ViewRestoreActionD();

        return RxSubscribers.subscribeWithDefault(AnimationRunner.INSTANCE.together(ViewAnimationFactory.fadeOut(view, 400L, null, null, false, 14, null)), null, viewRestoreAction, 1, null);
    }

    public static final Disposable fadeIn(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        ViewExtensions.show(view);

        // Forced to 0 so the 600 ms fade always starts from transparent, even if the view was
        // partly visible.
        view.setAlpha(0.0f);
        Disposable i = AnimationRunner.INSTANCE.together(ViewAnimationFactory.fadeIn(view, 600L, null, null, false, 14, null)).subscribe();
        Intrinsics.checkNotNullExpressionValue(i, "RxAnimation.together(\n           fadeIn(600),\n   ).subscribe()");
        return i;
    }
}
