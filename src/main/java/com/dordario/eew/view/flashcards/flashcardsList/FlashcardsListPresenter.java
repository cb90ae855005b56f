/*
 * Receives list events: the adapter calls taskConnected and taskStarted, and the fragment calls
 * bindToolbar and reload.
 */
package com.dordario.eew.view.flashcards.flashcardsList;

import androidx.appcompat.widget.Toolbar;

import unnamed.Flashcard;
import unnamed.TaskListener;

public interface FlashcardsListPresenter extends TaskListener<Flashcard> {
    void bindToolbar(Toolbar toolbar);

    void reload();
}
