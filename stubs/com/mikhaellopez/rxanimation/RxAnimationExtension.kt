// Stand-in for the view extension functions of the RxAnimation library (com.mikhaellopez:rxanimation,
// file class RxAnimationExtensionKt), written for this project: the library is not served here.
// Only the members the app calls, with the library's parameters and defaults (a duration,
// interpolator or start delay left null gives the animator's defaults: 300 ms,
// accelerate-decelerate, no delay). Each animation is the
// view's own ViewPropertyAnimator, started at subscription; the Completable completes when the
// animation ends (not when it is cancelled, e.g. by a later animation of the same property).
// reverse = true animates the property back to its starting value afterwards, then completes.
// shake moves the view sideways by shakeTranslation dp, nbShake times back and forth
// (CycleInterpolator), over duration ms, ending where it began. dpToPx converts with the system
// display density. The file name (RxAnimationExtension.kt) is as recalled from the library; the
// defaults of shake are plausible ones, not confirmed from the library.
package com.mikhaellopez.rxanimation

import android.animation.TimeInterpolator
import android.content.res.Resources
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.CycleInterpolator
import io.reactivex.rxjava3.core.Completable

fun View.alpha(
    alpha: Float,
    duration: Long? = null,
    interpolator: TimeInterpolator? = null,
    startDelay: Long? = null,
    reverse: Boolean = false
): Completable = animateProperty({ this.alpha }, { alpha }, duration, interpolator, startDelay, reverse) { value ->
    this.alpha(value)
}

fun View.fadeIn(
    duration: Long? = null,
    interpolator: TimeInterpolator? = null,
    startDelay: Long? = null,
    reverse: Boolean = false
): Completable = alpha(1f, duration, interpolator, startDelay, reverse)

fun View.fadeOut(
    duration: Long? = null,
    interpolator: TimeInterpolator? = null,
    startDelay: Long? = null,
    reverse: Boolean = false
): Completable = alpha(0f, duration, interpolator, startDelay, reverse)

fun View.translationY(
    value: Float,
    duration: Long? = null,
    interpolator: TimeInterpolator? = null,
    startDelay: Long? = null,
    reverse: Boolean = false
): Completable = animateProperty({ this.translationY }, { value }, duration, interpolator, startDelay, reverse) { target ->
    this.translationY(target)
}

fun View.shake(
    duration: Long = 300L,
    nbShake: Float = 2f,
    shakeTranslation: Float = 5f
): Completable = animateProperty(
    { this.translationX },
    { start -> start + shakeTranslation.dpToPx() },
    duration,
    CycleInterpolator(nbShake),
    null,
    false
) { target ->
    this.translationX(target)
}

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

private fun View.animateProperty(
    current: () -> Float,
    target: (Float) -> Float,
    duration: Long?,
    interpolator: TimeInterpolator?,
    startDelay: Long?,
    reverse: Boolean,
    property: ViewPropertyAnimator.(Float) -> ViewPropertyAnimator
): Completable = Completable.create { emitter ->
    // Read at subscription, so an animation queued behind others starts from where they left it.
    val from = current()
    runAnimation(target(from), duration, interpolator, startDelay, property) {
        if (reverse) {
            runAnimation(from, duration, interpolator, null, property) { emitter.onComplete() }
        } else {
            emitter.onComplete()
        }
    }
}

private fun View.runAnimation(
    target: Float,
    duration: Long?,
    interpolator: TimeInterpolator?,
    startDelay: Long?,
    property: ViewPropertyAnimator.(Float) -> ViewPropertyAnimator,
    onEnd: () -> Unit
) {
    // The view's animator keeps its settings between animations: each is set every time.
    val animator = animate()
    animator.duration = duration ?: 300L
    animator.interpolator = interpolator ?: AccelerateDecelerateInterpolator()
    animator.startDelay = startDelay ?: 0L
    // start() right away makes this its own animation with its own end action, so several
    // animations of one view can run together.
    animator.property(target).withEndAction { onEnd() }.start()
}
