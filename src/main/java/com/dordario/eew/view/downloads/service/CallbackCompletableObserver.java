package com.dordario.eew.view.downloads.service;

import com.dordario.eew.util.EmptyCompletableObserver;

import io.reactivex.rxjava3.core.CompletableObserver;

import unnamed.tg0;
import unnamed.zm0;

/**
 * Runs the callback only on completion. Errors and the subscription go to
 * EmptyCompletableObserver, so the callback is never run after a failed delete.
 */
public final class CallbackCompletableObserver implements CompletableObserver {
   final zm0 callback;
   private final EmptyCompletableObserver observer;

   public CallbackCompletableObserver(zm0 callback) {
      this.callback = callback;
      observer = EmptyCompletableObserver.INSTANCE;
   }

   @Override
   public void onComplete() {
      callback.a();
   }

   @Override
   public void onError(Throwable e) {
      observer.onError(e);
   }

   @Override
   public void onSubscribe(tg0 d) {
      observer.onSubscribe(d);
   }
}
