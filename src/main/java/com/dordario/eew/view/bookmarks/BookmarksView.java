/*
 * Callbacks the presenter uses to drive the bookmarks screen; confirmation dialogs come from
 * DialogHelper.
 */
package com.dordario.eew.view.bookmarks;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DialogHelper;

/**
 * The bookmarks screen as its presenter sees it: the list, or the empty view when there is none.
 */
public interface BookmarksView extends DialogHelper {
    void setAdapter(RecyclerView.Adapter<?> adapter);

    void showEmpty(boolean empty);
}
