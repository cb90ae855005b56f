/*
 * View animation helpers built on RxAnimation. Each helper starts its animation at once by
 * subscribing and returns the Disposable so the caller can cancel it. The show helpers make the
 * view visible, set a starting alpha or offset, and animate back to the translation the view had.
 * The hide helpers animate out, and when the animation completes they hide the view and reset
 * alpha to 1 and, except fadeOut, translationY to a saved value, so the next show starts clean.
 * The *Default variants take a mask whose bit 0 replaces the float with -1, which means the
 * current translation.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import kotlin.Unit;

import com.mikhaellopez.rxanimation.RxAnimation;
import com.mikhaellopez.rxanimation.RxAnimationExtensionKt;

public final class ViewAnimationsKt {
    /**
     * Here f affects only the translation restored after hiding: -1 keeps the current value, and
     * any other f is converted from dp. The slide itself always targets 30.
     */
    public static final Disposable slideOutAndHide(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // For example, f 12 restores dpToPx(12) once the animation ends.
        final float dpToPx = f == -1.0f ? view.getTranslationY() : RxAnimationExtensionKt.dpToPx(f);
        final class ViewRestoreActionA extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensionsKt.hide(view);
                view.setTranslationY(dpToPx);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionA() {
                super(0);
            }
        }
        final ViewRestoreActionA viewRestoreAction = new ViewRestoreActionA();

        RxAnimation companion = RxAnimation.INSTANCE;
        // The slide and the fade run together for 200 ms. The restore runs only if the animation
        // completes and is not disposed.
        return companion.together(RxAnimationExtensionKt.translationY(view, 30.0f, 200L, null, null, false), RxAnimationExtensionKt.fadeOut(view, 200L, null, null, false)).subscribe(viewRestoreAction::invoke);
    }

    public static Disposable slideOutAndHideDefault(View view, float f, int i, Object obj) {
        // Bit 0 set means the caller gave no offset.
        if ((i & 1) != 0) {
            f = -1.0f;
        }
        return slideOutAndHide(view, f);
    }

    public static final Disposable slideInAndFadeIn(View view, float f) {
        // The view starts transparent at dpToPx(30) and animates over 200 ms to f, which is used
        // as given. An f of -1 means the current translation.
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensionsKt.show(view);

        if (f == -1.0f) {
            f = view.getTranslationY();
        }
        view.setAlpha(0.0f);
        view.setTranslationY(RxAnimationExtensionKt.dpToPx(30.0f));
        RxAnimation companion = RxAnimation.INSTANCE;

        Disposable i = companion.together(RxAnimationExtensionKt.fadeIn(view, 200L, null, null, false), RxAnimationExtensionKt.translationY(view, f, 200L, null, null, false)).subscribe();
        // Fails fast if subscribe returned null.
        Intrinsics.checkNotNullExpressionValue(i, "RxAnimation.together(\n           fadeIn(200),\n           translationY(y, 200)\n   ).subscribe()");
        return i;
    }

    public static Disposable slideInAndFadeInDefault(View view, float f, int i, Object obj) {
        if ((i & 1) != 0) {
            f = -1.0f;
        }
        return slideInAndFadeIn(view, f);
    }

    public static final Disposable slowSlideOut(View view, float f) {
        // Here f is the slide target and is not converted. The translation read before the
        // animation is restored after hiding, and both animations run for 400 ms.
        Intrinsics.checkNotNullParameter(view, "<this>");
        final float dpToPx = view.getTranslationY();

        final class ViewRestoreActionB extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensionsKt.hide(view);
                view.setTranslationY(dpToPx);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionB() {
                super(0);
            }
        }

        final ViewRestoreActionB viewRestoreAction = new ViewRestoreActionB();

        RxAnimation companion = RxAnimation.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 400L;

        eVarArr[0] = RxAnimationExtensionKt.translationY(view, f, l, null, null, false);
        eVarArr[1] = RxAnimationExtensionKt.fadeOut(view, l, null, null, false);
        return companion.together(eVarArr).subscribe(viewRestoreAction::invoke);
    }

    public static final Disposable slowSlideIn(View view, float f) {
        // The view jumps to dpToPx(f) and returns to its earlier translation while fading in over
        // 600 ms.
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensionsKt.show(view);

        view.setAlpha(0.0f);
        // Read before the jump so the animation can return to it.
        float translationY = view.getTranslationY();
        view.setTranslationY(RxAnimationExtensionKt.dpToPx(f));
        RxAnimation companion = RxAnimation.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 600L;

        eVarArr[0] = RxAnimationExtensionKt.fadeIn(view, l, null, null, false);
        eVarArr[1] = RxAnimationExtensionKt.translationY(view, translationY, l, null, null, false);
        return companion.together(eVarArr).subscribe();
    }

    public static final Disposable slowSlideOutSmall(View view) {
        // Slides to a fixed 50 while fading for 400 ms, then hides the view and puts back its
        // starting translation.
        Intrinsics.checkNotNullParameter(view, "<this>");
        final float dpToPx = view.getTranslationY();

        final class ViewRestoreActionC extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensionsKt.hide(view);
                view.setTranslationY(dpToPx);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionC() {
                super(0);
            }
        }
        final ViewRestoreActionC viewRestoreAction = new ViewRestoreActionC();

        RxAnimation companion = RxAnimation.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 400L;

        eVarArr[0] = RxAnimationExtensionKt.translationY(view, 50.0f, l, null, null, false);
        eVarArr[1] = RxAnimationExtensionKt.fadeOut(view, l, null, null, false);
        return companion.together(eVarArr).subscribe(viewRestoreAction::invoke);
    }

    public static final Disposable slowSlideInSmall(View view) {
        // Same as slowSlideIn with a fixed offset of dpToPx(50).
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensionsKt.show(view);

        float translationY = view.getTranslationY();
        view.setAlpha(0.0f);
        view.setTranslationY(RxAnimationExtensionKt.dpToPx(50.0f));
        RxAnimation companion = RxAnimation.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long l = 600L;

        eVarArr[0] = RxAnimationExtensionKt.fadeIn(view, l, null, null, false);
        eVarArr[1] = RxAnimationExtensionKt.translationY(view, translationY, l, null, null, false);

        Disposable i = companion.together(eVarArr).subscribe();
        Intrinsics.checkNotNullExpressionValue(i, "RxAnimation.together(\n           fadeIn(600),\n           translationY(y, 600)\n   ).subscribe()");
        return i;
    }

    public static final Disposable fadeOut(View view) {
        // Fades out over 400 ms, then hides the view and resets alpha to 1. The translation is not
        // touched.
        Intrinsics.checkNotNullParameter(view, "<this>");

        final class ViewRestoreActionD extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return kotlin.Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensionsKt.hide(view);
                view.setAlpha(1.0f);
            }

            ViewRestoreActionD() {
                super(0);
            }
        }

        final ViewRestoreActionD viewRestoreAction = new ViewRestoreActionD();

        return RxAnimation.INSTANCE.together(RxAnimationExtensionKt.fadeOut(view, 400L, null, null, false)).subscribe(viewRestoreAction::invoke);
    }

    public static final Disposable fadeIn(View view) {
        // Makes the view visible, then fades it from alpha 0 to full over 600 ms.
        Intrinsics.checkNotNullParameter(view, "<this>");

        ViewExtensionsKt.show(view);

        view.setAlpha(0.0f);
        Disposable i = RxAnimation.INSTANCE.together(RxAnimationExtensionKt.fadeIn(view, 600L, null, null, false)).subscribe();
        Intrinsics.checkNotNullExpressionValue(i, "RxAnimation.together(\n           fadeIn(600),\n   ).subscribe()");
        return i;
    }

    public static final Disposable slideOutFade(final View view, float offset) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Saved before animating so it can be restored after the view is hidden.
        final float originalTranslationY = view.getTranslationY();
        RxAnimation animationRunner = RxAnimation.INSTANCE;
        io.reactivex.rxjava3.core.Completable[] eVarArr = new io.reactivex.rxjava3.core.Completable[2];
        Long valueOf = 200L;
        // Both parts use accelerating easing over 200 ms, so the view speeds up as it leaves. The
        // offset is used as given.
        eVarArr[0] = RxAnimationExtensionKt.translationY(view, offset, valueOf, new AccelerateInterpolator(), null, false);
        eVarArr[1] = RxAnimationExtensionKt.fadeOut(view, valueOf, new AccelerateInterpolator(), null, false);
        // Hides the view and restores its translation and alpha when the animation completes
        final class OnSlideOutEnd extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return Unit.INSTANCE;
            }

            public final void restore() {
                ViewExtensionsKt.hide(view);
                view.setTranslationY(originalTranslationY);
                view.setAlpha(1.0f);
            }

            OnSlideOutEnd() {
                super(0);
            }
        }
        return animationRunner.together(eVarArr).subscribe(new OnSlideOutEnd()::invoke);
    }

    public static final Disposable fadeInFromOffset(View view, float offset) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Starts transparent at dpToPx(offset) and decelerates back to the earlier translation
        // over 200 ms.
        ViewExtensionsKt.show(view);
        view.setAlpha(0.0f);
        final float translationY = view.getTranslationY();
        view.setTranslationY(RxAnimationExtensionKt.dpToPx(offset));
        io.reactivex.rxjava3.core.Completable animation = RxAnimation.INSTANCE.together(new io.reactivex.rxjava3.core.Completable[]{
                RxAnimationExtensionKt.fadeIn(view, Long.valueOf(200L), new DecelerateInterpolator(), null, false),
                RxAnimationExtensionKt.translationY(view, translationY, Long.valueOf(200L), new DecelerateInterpolator(), null, false)});
        Disposable disposable = animation.subscribe();
        Intrinsics.checkNotNullExpressionValue(disposable, "RxAnimation.together(\n           fadeIn(200, DecelerateInterpolator()),\n           translationY(y, 200L, DecelerateInterpolator())\n   ).subscribe()");
        return disposable;
    }

    /** Calls onStart with the view, then slides it down from above its top into place. */
    public static final Disposable slideInFromTop(View view, long duration, kotlin.jvm.functions.Function1<? super View, Unit> onStart) {
        // onStart runs synchronously before the view is moved, so it can make the view visible or
        // set it up. For example, a 120 px tall view starts at -120 and slides to 0; before layout
        // the height is 0, so the view does not move.
        Intrinsics.checkNotNullParameter(view, "<this>");
        onStart.invoke(view);
        view.setTranslationY(-view.getHeight());
        return RxAnimationExtensionKt.translationY(view, 0.0f, duration, null, null, false).subscribe();
    }

    /** Slides the view up out of sight, then calls onEnd with it. */
    public static final Disposable slideOutFromTop(View view, long duration, kotlin.jvm.functions.Function1<? super View, Unit> onEnd) {
        // The view slides to minus its own height, and onEnd runs only on completion. The
        // translation is left off-screen and not restored.
        Intrinsics.checkNotNullParameter(view, "<this>");
        return RxAnimationExtensionKt.translationY(view, -view.getHeight(), duration, null, null, false).subscribe(() -> onEnd.invoke(view));
    }
}
