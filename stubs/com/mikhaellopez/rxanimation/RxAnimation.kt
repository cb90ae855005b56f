// Stand-in for com.mikhaellopez.rxanimation.RxAnimation (the RxAnimation library,
// com.mikhaellopez:rxanimation), written for this project: the library is not served here. Only
// the two members the app calls: sequentially runs the animations one after another
// (Completable.concatArray), together runs them at once and completes when all have
// (Completable.mergeArray). The library's builder (RxAnimation.from(view)) is not written: the app
// does not use it.
package com.mikhaellopez.rxanimation

import io.reactivex.rxjava3.core.Completable

object RxAnimation {

    fun sequentially(vararg completables: Completable): Completable =
        Completable.concatArray(*completables)

    fun together(vararg completables: Completable): Completable =
        Completable.mergeArray(*completables)
}
