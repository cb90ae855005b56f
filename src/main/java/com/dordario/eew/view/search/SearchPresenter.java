/*
 * Search logic behind the fragment. It supplies the text field's listeners and binding, is
 * initialized once the view exists, takes queries from both the keyboard search action and history
 * taps, and can show or hide single result items.
 */
package com.dordario.eew.view.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import unnamed.ReadingPresenterBase;

public interface SearchPresenter extends ReadingPresenterBase {

    View.OnFocusChangeListener getFocusListener();

    View.OnTouchListener getTouchListener();

    void bindEditText(EditText editText);

    void initialize(FragmentActivity activity, Bundle arguments);

    void submitQuery(String text);

    void showResultItem(SearchItem.ResultItem item);

    void hideResultItem(SearchItem.ResultItem item);

}
