/*
 * A stateless singleton TextWatcher with empty callbacks. Nothing is logged, so adding it to a
 * text field has no effect of its own.
 */
package com.dordario.eew.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared TextWatcher that does nothing; watchers that act on one callback hand it the others.
 */
public final class LoggingTextWatcher implements TextWatcher {
    /**
     * One shared instance; it holds no state, so it can watch several fields at once.
     */
    public static final LoggingTextWatcher instance = new LoggingTextWatcher();

    private LoggingTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
