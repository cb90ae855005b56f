/*
 * Binds each word's text into a row_word_list_item row and forwards a row tap to the controller's
 * openWord with that row's position. The base ItemAdapter receives a new mutable list made from
 * the words, together with the controller, and inflates rows through createView using the layout
 * id given here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The unit's words, one row each; a tap opens the word pager at that word.
 */
public final class WordListAdapter extends ItemAdapter<WordDataModel, PracticeController, WordListAdapter.WordViewHolder> {
    public WordListAdapter(List<WordDataModel> words, PracticeController presenter) {
        super(CollectionsKt.toMutableList(words), presenter);
        // The check follows super because a constructor must call super first; words are converted
        // before any check runs.
        Intrinsics.checkNotNullParameter(presenter, "presenter");
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_word_list_item;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new WordViewHolder(createView(parent));
    }

    public static final class WordViewHolder extends BaseViewHolder<WordDataModel, PracticeController> {
        public WordViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(WordDataModel item, PracticeController presenter) {
            ((TextView) getContainerView().findViewById(R.id.row_word_list_item_word_text)).setText(item.getText());
            // Read once at bind time and captured by the listener, so a tap reports the position
            // the row had when it was last bound.
            final int position = getAdapterPosition();
            getContainerView().setOnClickListener(clicked -> presenter.openWord(position));
        }
    }
}
