/*
 * Screen operations the presenter calls. SearchFragment carries out each one by passing UI work
 * through runOnActivityThread, and the work does nothing once the view is gone.
 */
package com.dordario.eew.view.search;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DialogHelper;

public interface SearchView extends DialogHelper {

    void setResultsAdapter(RecyclerView.Adapter<?> adapter);

    void showNoResults(String resultText);

    void setBackgroundColorRes(int colorRes);

    void showResults();

    void clearSearchFocus();

    void setProgressVisible(boolean visible);

    void refreshClearIcon();

    void setSearchText(String text);

    void showKeyboard();

    void hideKeyboard();

}
