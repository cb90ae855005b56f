/*
 * Bridges a single-listener ValueEmitter to an RxJava Observable.
 */
package com.dordario.eew.util;

import io.reactivex.rxjava3.core.Observable;

public final class ListenerObservableKt {

    private ListenerObservableKt() {
    }

    /**
     * Each subscription becomes the emitter's listener until it is disposed.
     */
    public static <T> Observable<T> toObservable(ValueEmitter<T> emitter) {
        return Observable.create(subscriber -> {
            // Only onNext is forwarded, so the Observable never completes or errors on its own.
            emitter.setListener(subscriber::onNext);
            // Dispose sets the listener to null.
            subscriber.setCancellable(() -> emitter.setListener(null));
        });
    }
}
