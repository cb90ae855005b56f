/*
 * Builds and shows a dialog that lists review words. It comes in two kinds, repeat and remain,
 * which differ only in title text and count color. show picks those two resources from the kind
 * and passes them to buildDialog. buildDialog fills a custom layout with the title, the word count
 * and a list whose rows come from converting the words to SpanSize items. A clicked row is mapped
 * back to its word and passed to the caller's function, and then the dialog is dismissed. The
 * dialog is already showing when it is returned.
 */
package com.dordario.eew.view.review.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import unnamed.ContextUtilsKt;
import unnamed.SpanSize;
import unnamed.WordDataModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
public final class ReviewWordsDialog {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final ReviewWordsDialog INSTANCE = new ReviewWordsDialog();

    private ReviewWordsDialog() {
    }

    private final MaterialDialog buildDialog(Context context, int i, int i2, List<WordDataModel> list, Function1<? super WordDataModel, Unit> function1) {
        View view = ContextUtilsKt.inflateLayout(context, 2131558469, null, false);
        ((TextView) view.findViewById(R.id.dialog_review_words_title)).setText(i);
        ((TextView) view.findViewById(R.id.dialog_review_words_count)).setText(String.valueOf(list.size()));
        ((TextView) view.findViewById(R.id.dialog_review_words_count)).setTextColor(ContextUtilsKt.getColorCompat(context, i2));
        List<SpanSize> items = SpanSize.factory.fromItems(list);
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        // The listener receives the original word list to look rows up in, and only a weak
        // reference to the dialog it will dismiss.
        ReviewWordsAdapter reviewWordsAdapter = new ReviewWordsAdapter(items, new WordClickListener(list, function1, new WeakReference<>(dialog)));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_review_words_recycler_view);
        // If the layout has no recycler view, the dialog still shows, just without rows.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(reviewWordsAdapter);
        }
        DialogCustomViewExtKt.customView(dialog, null, view, false, false, true, false);
        dialog.show();
        return dialog;
    }

    public final MaterialDialog show(Context context, ReviewWordsDialogType type, List<WordDataModel> wordsList, Function1<? super WordDataModel, Unit> onWordItemClicked) {
        int i;
        int i2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(wordsList, "wordsList");
        Intrinsics.checkNotNullParameter(onWordItemClicked, "onWordItemClicked");
        switch (type) {
            case REPEAT:
                i = 2131886910;
                i2 = 2131100001;
                break;
            case REMAIN:
                i = 2131886880;
                i2 = 2131099999;
                break;
            default:
                // Reached only if a new enum value is added without a matching branch here.
                throw new NoWhenBranchMatchedException();
        }
        return buildDialog(context, i, i2, wordsList, onWordItemClicked);
    }

    public enum ReviewWordsDialogType {
        REPEAT,
        REMAIN
    }
}
