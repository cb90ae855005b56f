/*
 * A stateless singleton whose three callbacks ignore their arguments, so one instance serves every
 * subscription. An error passed to onError is dropped, not rethrown.
 */
package com.dordario.eew.util;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shared CompletableObserver that does nothing: observers that only care about some of the events
 * hand the others to it.
 */
public final class EmptyCompletableObserver implements CompletableObserver {
    public static final EmptyCompletableObserver INSTANCE = new EmptyCompletableObserver();

    private EmptyCompletableObserver() {
    }

    /**
     * The Disposable is not kept, so a subscription made through this observer can't be cancelled
     * from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
