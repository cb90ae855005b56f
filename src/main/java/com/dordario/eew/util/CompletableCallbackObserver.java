/*
 * Adapts two Kotlin callbacks to an RxJava CompletableObserver. Completion runs the first
 * function. Failure reports the throwable through AppUtilsKt.reportThrowable and then hands it to
 * the second function. Subscription is forwarded to the shared EmptyCompletableObserver instance.
 * The observer keeps no state beyond these three references, so one instance serves one
 * subscription the same way each time.
 */
package com.dordario.eew.util;

import io.reactivex.rxjava3.core.CompletableObserver;

import unnamed.AppUtilsKt;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompletableCallbackObserver implements CompletableObserver {
    final Function0 val$onComplete;
    final Function1 val$onError;
    private final EmptyCompletableObserver val$delegate;

    public CompletableCallbackObserver(Function0 function0, Function1 function1) {
        this.val$onComplete = function0;
        this.val$onError = function1;
        this.val$delegate = EmptyCompletableObserver.INSTANCE;
    }

    @Override
    public void onComplete() {
        this.val$onComplete.invoke();
    }

    @Override
    public void onError(Throwable th) {
        if (th != null) {
            // Reporting is skipped for a null throwable, but the error callback below still runs
            // and receives that null.
            AppUtilsKt.reportThrowable(th, false, true);
        }
        this.val$onError.invoke(th);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        EmptyCompletableObserver emptyCompletableObserver = this.val$delegate;
        // Kotlin's check throws NullPointerException on a null Disposable, so the delegate never
        // receives null.
        Intrinsics.checkNotNullExpressionValue(disposable, "onSubscribe(...)");
        emptyCompletableObserver.onSubscribe(disposable);
    }
}
