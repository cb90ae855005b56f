/*
 * Completable observer that runs a Kotlin callback when the source completes and passes
 * subscription and error events to the shared EmptyCompletableObserver instance.
 */
package com.dordario.eew.view.downloads.service;

import com.dordario.eew.util.EmptyCompletableObserver;

import io.reactivex.rxjava3.core.CompletableObserver;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function0;

public final class CallbackCompletableObserver implements CompletableObserver {
   final Function0 callback;
   private final EmptyCompletableObserver observer;

   public CallbackCompletableObserver(Function0 callback) {
      this.callback = callback;
      observer = EmptyCompletableObserver.INSTANCE;
   }

   @Override
   public void onComplete() {
      callback.invoke();
   }

   @Override
   public void onError(Throwable e) {
      // Errors never reach the callback; what happens to them is decided by
      // EmptyCompletableObserver.
      observer.onError(e);
   }

   @Override
   public void onSubscribe(Disposable d) {
      observer.onSubscribe(d);
   }
}
