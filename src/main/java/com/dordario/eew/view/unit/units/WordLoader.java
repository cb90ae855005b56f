/*
 * Builds the unit list for UnitPresenter's current book on a background thread. It reads the
 * book's unlock flag, its reading titles and its unit summaries. It turns each summary into a
 * numbered UnitModel with its title, reading, storage path, status and lock state, then wraps the
 * list in a Result.
 */
package com.dordario.eew.view.unit.units;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.StoragePaths;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.ContextUtilsKt;
import unnamed.InfoStore;
import unnamed.DatabaseHelper;
import unnamed.Result;

public final class WordLoader implements Callable {
    final FragmentActivity activity;
    final UnitPresenter presenter;

    public WordLoader(FragmentActivity fragmentActivity, UnitPresenter presenter) {
        this.activity = fragmentActivity;
        this.presenter = presenter;
    }

    @Override
    public final Result<List<? extends UnitModel>> call() {
        InfoStore infoStore = InfoStore.INSTANCE;
        boolean flag = infoStore.isFlagEnabled(this.activity, UnitPresenter.getBookId(this.presenter));
        List readingTitles = BookDatabase.Companion.getReadingTitles(this.activity, UnitPresenter.getBookId(this.presenter));
        Iterable iterable = DatabaseHelper.getRepository(this.activity).getUnitSummaries(UnitPresenter.getBookId(this.presenter));
        // Sized to the summary count when the iterable is a collection, and to 10 otherwise.
        List<UnitModel> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int i = 0;
        for (Object next : iterable) {
            int i2 = i + 1;
            // i goes negative only after integer overflow, which throwIndexOverflow turns into an
            // exception.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            UnitLearningStatus status = (UnitLearningStatus) next;
            // Units are numbered from 1, so the first summary becomes unit 1 with a title
            // formatted from 1.
            String title = ContextUtilsKt.formatIntString(this.activity, i2, 2131887127);
            UnitModel unitModel = new UnitModel(title);
            unitModel.setProgress(i2);
            // Reading titles match units by 0-based index; with 3 titles, unit 4 onward gets an
            // empty string.
            unitModel.setReading((i >= 0 && i <= CollectionsKt.getLastIndex(readingTitles)) ? (String) readingTitles.get(i) : "");
            StoragePaths paths = StoragePaths.INSTANCE;
            // The path is built from the book and the unit number, which are the same values used
            // for downloads.
            unitModel.setSummary(StoragePaths.buildPath(UnitPresenter.getBookId(this.presenter), unitModel.getProgress()));
            unitModel.setStatus(status);
            // Without the flag only units 1-10 of book 1 are open
            boolean unlocked = true;
            // When the flag is set, every unit is unlocked. For example, book 1 unit 11 and book 2
            // unit 1 are locked without it.
            if (!flag && (UnitPresenter.getBookId(this.presenter) != 1 || unitModel.getProgress() > 10)) {
                unlocked = false;
            }
            unitModel.setUnlocked(unlocked);
            list.add(unitModel);
            i = i2;
        }
        // No summaries gives an empty list, which the presenter treats as a load error.
        return AppUtilsKt.wrap(list);
    }
}
