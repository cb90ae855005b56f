/*
 * View contract driven by the list presenter; FlashcardsListFragment implements it, passing
 * navigate directions to its activity and initToolbar to setMenuItemIcon.
 */
package com.dordario.eew.view.flashcards.flashcardsList;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavDirections;

import unnamed.RecyclerScreen;

public interface FlashcardsListView extends RecyclerScreen {
    void navigate(NavDirections destination);

    void initToolbar(Toolbar toolbar, int menuRes, com.mikepenz.iconics.typeface.IIcon navigationIcon);
}
