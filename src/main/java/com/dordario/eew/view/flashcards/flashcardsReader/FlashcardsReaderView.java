package com.dordario.eew.view.flashcards.flashcardsReader;

/**
 * The flashcards reader's view, handed to a reader screen through ExerciseReaderView.setReaderView.
 */
public interface FlashcardsReaderView {
}
