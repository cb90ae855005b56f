/*
 * Turns a clicked SpanSize row back into its word and reports it. It scans the word list for the
 * first word whose page index equals the row's, calls the caller's function with that word, then
 * dismisses the dialog if the dialog is still reachable.
 */
package com.dordario.eew.view.review.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import unnamed.SpanSize;
import unnamed.WordDataModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class WordClickListener extends Lambda implements Function1 {
    final WeakReference<MaterialDialog> $dialogRef;
    final Function1<WordDataModel, Unit> $onWordItemClicked;
    final List<WordDataModel> $items;

    WordClickListener(List<WordDataModel> list, Function1<? super WordDataModel, Unit> function1, WeakReference<MaterialDialog> weakReference) {
        super(1);
        this.$items = list;
        this.$onWordItemClicked = (Function1<WordDataModel, Unit>) function1;
        this.$dialogRef = weakReference;
    }

    public final void onItemSelected(SpanSize spanSize) {
        Object obj;
        Intrinsics.checkNotNullParameter(spanSize, "it");
        // Find the word that belongs to the clicked row
        Iterator it = this.$items.iterator();
        while (true) {
            if (!it.hasNext()) {
                // With no match, obj stays null, and the caller's function receives null.
                obj = null;
                break;
            }
            Object next = it.next();
            // Example: a row with page index 4 selects the first word with page index 4; any later
            // word with the same index is never chosen.
            if (((WordDataModel) next).getPageIndex() == spanSize.getPageIndex()) {
                obj = next;
                break;
            }
        }
        this.$onWordItemClicked.invoke((WordDataModel) obj);
        MaterialDialog dialog = this.$dialogRef.get();
        // The dialog may already have been collected, and then dismissal is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public Object invoke(Object o) {
        // Entry point the adapter calls; it casts the untyped argument and always returns Unit.
        onItemSelected((SpanSize) o);
        return Unit.INSTANCE;
    }
}
