/*
 * Builds a Material Dialogs list of flashcard titles and forwards the chosen card. show reads the
 * titles in list order, picks the dialog title by type, and maps a tapped row index back into the
 * same list. The single shared instance keeps no state between calls.
 */
package com.dordario.eew.view.flashcards.flashcardsReview.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.dordario.eew.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.Flashcard;

/**
 * Lists the flashcards left in a review session (REMAIN) or those to repeat (REPEAT) by title; a
 * chosen one is handed to the callback, which shows it.
 */
public final class ReviewFlashcardsDialog {
    /**
     * The private constructor leaves this as the only instance.
     */
    public static final ReviewFlashcardsDialog instance = new ReviewFlashcardsDialog();

    private ReviewFlashcardsDialog() {
    }

    public enum FlashcardsReviewDialogType {
        REMAIN,
        REPEAT
    }

    public final MaterialDialog show(Context context, FlashcardsReviewDialogType type, List<Flashcard> flashcards, Function1<? super Flashcard, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(flashcards, "flashcards");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Sized to the input; each title keeps its card's index, which the selection lambda relies
        // on.
        List<CharSequence> titles = new ArrayList<>(flashcards.size());
        for (Flashcard flashcard : flashcards) {
            // String.valueOf turns a null title into the text null instead of failing.
            titles.add(String.valueOf(flashcard.getTitle()));
        }
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        // Any type other than REMAIN, which here means REPEAT, takes the repeat title.
        dialog.title(type == FlashcardsReviewDialogType.REMAIN
                ? R.string.flashcards_remain_dialog_title
                : R.string.flashcards_repeat_dialog_title, null);
        DialogListExtKt.listItems(dialog, null, titles, null, true, (d, index, text) -> {
            // Example: tapping the third row gives index 2, and flashcards.get(2) goes to the
            // callback.
            callback.invoke(flashcards.get(index));
            return Unit.INSTANCE;
        });
        // Cancel has no click handler, so closing this way never calls the callback.
        dialog.negativeButton(R.string.cancel, null, null);
        dialog.show();
        // The dialog is returned already showing.
        return dialog;
    }
}
