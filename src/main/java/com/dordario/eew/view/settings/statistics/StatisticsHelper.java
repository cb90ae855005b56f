/*
 * A stateless singleton of helpers for the statistics screen. It builds a StatisticsAdapter from
 * parallel word lists, opens a word from an id encoded from book and item type, and starts the
 * reset dialog for a book. The fragment's reset logic reaches ResetDialog through
 * fetchCardsForBook, which wraps its callback in CallbackWrapper.
 */
package com.dordario.eew.view.settings.statistics;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.CardTableRecord;
import unnamed.IdCodec;
import unnamed.ContextUtilsKt;
import unnamed.ResetDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsHelper {
    public static final StatisticsHelper INSTANCE = new StatisticsHelper();

    private StatisticsHelper() {
    }

    /**
     * The lists are read in parallel by index, so bookIds, unitIds and wordBookIds must each be at
     * least as long as wordlist, or get throws. A null entry fails checkNotNullExpressionValue.
     */
    public final StatisticsAdapter createWordPresenter(ArrayList<String> wordlist, ArrayList<Integer> bookIds, ArrayList<Integer> unitIds, ArrayList<Integer> wordBookIds, ArrayList<String> learnDates, int mode, ItemClickListener presenter) {
        Intrinsics.checkNotNullParameter(wordlist, "wordlist");
        Intrinsics.checkNotNullParameter(bookIds, "bookIds");
        Intrinsics.checkNotNullParameter(unitIds, "unitIds");
        Intrinsics.checkNotNullParameter(wordBookIds, "wordBookIds");
        Intrinsics.checkNotNullParameter(learnDates, "learnDates");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // For an ArrayList, collectionSizeOrDefault returns its size, so the list is allocated
        // once at full size.
        ArrayList<StatisticsItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wordlist, 10 ));
        int index = 0;
        for( Object item : wordlist){
            int nextIndex = index + 1;
            // index can only turn negative after int overflow, which throwIndexOverflow reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            String it = (String) item;
            StatisticsItem mapped = new StatisticsItem();
            mapped.setTitle(it);
            Object value = bookIds.get(index);
            Intrinsics.checkNotNullExpressionValue(value,"bookIds[index]");
            mapped.setBookId(((Number)value).intValue());
            value = unitIds.get(index);

            Intrinsics.checkNotNullExpressionValue(value,"unitIds[index]");
            // Values from unitIds are stored as the read count, and values from wordBookIds as the
            // item type.
            mapped.setReadCount(((Number)value).intValue());
            value = wordBookIds.get(index);
            Intrinsics.checkNotNullExpressionValue(value,"wordBookIds[index]");
            mapped.setItemType(((Number)value).intValue());
            // learnDates is read only in mode 1, so other modes may pass a shorter or empty list.
            if (mode==1){
                value = learnDates.get(index);
                Intrinsics.checkNotNullExpressionValue(value,"learnDates[index]");
                mapped.setUnit((String)value);
            }
            // Every item receives mode as its position value.
            mapped.setPosition(mode);
            items.add(mapped);
            index = nextIndex;
        }
        return new StatisticsAdapter(items, presenter);

    }

    /**
     * IdCodec.encode combines itemType and bookId into a single id used to open that word; with a
     * null activity nothing happens.
     */
    public final void showResetDialog(FragmentActivity activity, int bookId, int itemType) {
        int wordId = IdCodec.encode(itemType, bookId);
        if (activity!=null) {
            ContextUtilsKt.openWordById(activity, wordId);
        }
    }

    public final void fetchCardsForBook(Context context, int book, Function1<? super CardTableRecord, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The wrapper null-checks each record before passing it on, so callback runs only when
        // ResetDialog invokes the wrapper.
        ResetDialog.INSTANCE.showResetDialog(context,true,book, new CallbackWrapper(callback));
    }
}
