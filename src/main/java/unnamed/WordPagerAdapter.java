/*
 * Supplies ViewPager2 with one WordFragment page per word, in list order. The adapter keeps the
 * list reference it was given rather than a copy, so the page count and page contents follow that
 * list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.TuplesKt;

public final class WordPagerAdapter extends FragmentStateAdapter {
    private final List<WordDataModel> words;

    public WordPagerAdapter(FragmentActivity fragmentActivity, List<WordDataModel> list) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(list, "wordsList");
        this.words = list;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call creates a fresh fragment whose arguments bundle carries the word at that
        // position under the key "word_Data".
        Fragment wordFragment = new WordFragment();
        wordFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("word_Data", this.words.get(position))));
        return wordFragment;
    }

    @Override
    public int getItemCount() {
        return this.words.size();
    }
}
