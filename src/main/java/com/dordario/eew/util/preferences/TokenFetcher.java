/*
 * Callable that fetchPurchasedDataRemote runs on an IO thread: it reads the items JSON from
 * InfoStore using the preferences context and wraps it in a Result.
 */
package com.dordario.eew.util.preferences;

import java.util.concurrent.Callable;

import unnamed.AppUtilsKt;
import unnamed.InfoStore;
import unnamed.Result;

public final class TokenFetcher<V> implements Callable {

    @Override
    public final Result<String> call() {
        return AppUtilsKt.wrap(InfoStore.INSTANCE.getItemsJson(AppSecurePreferences.INSTANCE.getContext()));
    }
}
