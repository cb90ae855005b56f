/*
 * Receives the outcome of the purchased-items fetch on the main thread. An error is reported;
 * otherwise a non-null JSON string goes to savePurchasedData, which encrypts and stores it. RxJava
 * passes the value or the error, with the other argument null.
 */
package com.dordario.eew.util.preferences;

import unnamed.AppUtilsKt;
import unnamed.Result;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class TokenResultHandler<T1, T2> implements BiConsumer {

    public final void handleResult(Result<String> result, Throwable error) {
        if (error != null) {
            AppUtilsKt.reportThrowable(error, false, true);
        } else {
            String itemsJson = result.getValue();
            // A null value is skipped, so nothing is stored and the next read of blank data
            // fetches again.
            if (itemsJson != null) {
                AppSecurePreferences.INSTANCE.savePurchasedData(itemsJson);
            }
        }

    }

    @Override
    public void accept(Object first, Object second) {
        this.handleResult((Result) first, (Throwable) second);
    }
}
