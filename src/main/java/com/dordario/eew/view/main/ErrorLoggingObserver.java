/*
 * CompletableObserver that ignores completion, reports any non-null error with both reporting
 * flags set, and forwards the subscription to the shared EmptyCompletableObserver instance.
 */
package com.dordario.eew.view.main;

import com.dordario.eew.util.EmptyCompletableObserver;

import io.reactivex.rxjava3.core.CompletableObserver;

import unnamed.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.Disposable;
public final class ErrorLoggingObserver implements CompletableObserver {
    private final EmptyCompletableObserver observer = EmptyCompletableObserver.INSTANCE;

    @Override
    public void onSubscribe(Disposable tg) {
        EmptyCompletableObserver emptyObserver = this.observer;
        // A null disposable fails the Kotlin null check with a NullPointerException before
        // anything is forwarded.
        Intrinsics.checkNotNullExpressionValue(tg, "onSubscribe(...)");
        emptyObserver.onSubscribe(tg);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        if (th != null) {
            AppUtilsKt.reportThrowable(th, true, true);
        }
    }
}
