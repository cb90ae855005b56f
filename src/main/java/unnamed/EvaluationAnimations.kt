/*
 * Builds fade Completables for one view.
 */
package unnamed

import android.view.View
import com.mikhaellopez.rxanimation.fadeIn
import com.mikhaellopez.rxanimation.fadeOut
import io.reactivex.rxjava3.core.Completable

/**
 * The show and hide animations of one evaluation button (EvaluationButton.createAnimator): the
 * button fades in, or out, after delay ms. A hidden button is made visible (transparent) before it
 * fades in; one that fades out keeps its place.
 */
fun animateIn(view: View, delay: Long = 0L): Completable = Completable.defer {
    // Runs inside defer, so alpha and visibility change only when the Completable is subscribed.
    // Each subscription resets alpha to 0 before the fade starts.
    view.alpha = 0f
    view.show()
    view.fadeIn(startDelay = delay)
}

fun animateOut(view: View, delay: Long = 0L): Completable = view.fadeOut(startDelay = delay)
