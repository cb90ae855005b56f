/*
 * Connects an EditText's edits to the search presenter. After each edit it wraps the field and its
 * text in a TextViewAfterTextChangeEvent and passes it to the presenter, while the before-change
 * and on-change callbacks go only to the shared LoggingTextWatcher instance.
 */
package com.dordario.eew.view.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dordario.eew.util.LoggingTextWatcher;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class SearchTextWatcher implements TextWatcher {
    final EditText editText;
    final SearchPresenterImpl presenter;
    private final LoggingTextWatcher delegate;

    SearchTextWatcher(EditText editText, SearchPresenterImpl presenter) {
        this.editText = editText;
        this.presenter = presenter;
        this.delegate = LoggingTextWatcher.instance;
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextViewAfterTextChangeEvent textEvent = new TextViewAfterTextChangeEvent(editText, s);
        // This runs once per edit, after the text has changed, so the event carries that edit's
        // resulting text.
        SearchPresenterImpl.access$processTextChange(presenter, textEvent);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        delegate.beforeTextChanged(sequence, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        delegate.onTextChanged(sequence, start, before, count);
    }
}
