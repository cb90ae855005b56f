package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import kotlin.Unit;

public final class ViewAnimationsKt {
    /**
     * Slides the view by offset while fading it out, both over 200 ms at the same time, then hides
     * it. The returned Disposable lets the caller cancel.
     */
    public static final Disposable slideOutFade(final View view, float offset) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Captured before the animation moves the view, so the end callback can put it back.
        final float originalTranslationY = ViewAnimationFactory.toPixels(view.getTranslationY());
        AnimationRunner animationRunner = AnimationRunner.INSTANCE;
        io.reactivex.rxjava3.core.e[] eVarArr = new io.reactivex.rxjava3.core.e[2];
        Long valueOf = 200L;
        eVarArr[0] = ViewAnimationFactory.translationY$default(view, offset, valueOf, new AccelerateInterpolator(), null, false, 24, null);
        eVarArr[1] = ViewAnimationFactory.fadeOut$default(view, valueOf, new AccelerateInterpolator(), null, false, 12, null);
        // Hides the view and restores its translation and alpha when the animation completes
        final class OnSlideOutEnd extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                restore();
                return Unit.INSTANCE;
            }

            /**
             * Resetting translation and alpha after hiding leaves the view ready to be shown again
             * in its normal place.
             */
            public final void restore() {
                ViewExtensionsKt.hide(view);
                view.setTranslationY(originalTranslationY);
                view.setAlpha(1.0f);
            }

            OnSlideOutEnd() {
                super(0);
            }
        }
        return CompletableHelper.subscribeBy$default(animationRunner.together(eVarArr), null, new OnSlideOutEnd(), 1, null);
    }

    /**
     * Shows the view transparent at the given offset, then animates it back to its earlier
     * translation and full opacity over 200 ms.
     */
    public static final Disposable fadeInFromOffset(View view, float offset) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewExtensionsKt.show(view);
        // Set before the animation starts so the view doesn't flash at full opacity at the offset.
        view.setAlpha(0.0f);
        // Read before the offset is applied. This is the position the view returns to.
        final float translationY = view.getTranslationY();
        view.setTranslationY(ViewAnimationFactory.toPixels(offset));
        io.reactivex.rxjava3.core.e animation = AnimationRunner.INSTANCE.together(new io.reactivex.rxjava3.core.e[]{
                ViewAnimationFactory.fadeIn$default(view, Long.valueOf(200L), new DecelerateInterpolator(), null, false, 12, null),
                ViewAnimationFactory.translationY$default(view, translationY, Long.valueOf(200L), new DecelerateInterpolator(), null, false, 24, null)});
        Disposable disposable = animation.i();
        Intrinsics.checkNotNullExpressionValue(disposable, "RxAnimation.together(\n           fadeIn(200, DecelerateInterpolator()),\n           translationY(y, 200L, DecelerateInterpolator())\n   ).subscribe()");
        return disposable;
    }
}
