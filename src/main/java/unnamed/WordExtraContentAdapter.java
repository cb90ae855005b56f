/*
 * Adapter whose row 0 is always the label and whose rows 1 to n show items 0 to n-1, so the count
 * is one more than the list size and an empty list still shows the label. Rows are plain TextViews
 * built in code, with no layout file. Each entry row's text is put together from the entry's
 * fields, skipping empty ones, and a long press sends the entry's definition to the presenter as
 * search text.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The rows of a word's extra content card: the label, then one row for each dictionary entry (its
 * part of speech and definition, the definition's translation, its synonyms and antonyms).
 */
public final class WordExtraContentAdapter extends RecyclerView.Adapter<WordExtraContentAdapter.EntryHolder> {
    private final List<WordEntry> items;
    private final WordPresenter presenter;
    private final String label;

    public WordExtraContentAdapter(List<WordEntry> items, WordPresenter presenter, String label) {
        // Only items is checked; presenter and label may be null, and a null presenter just turns
        // the long press into a no-op that still consumes the press.
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.presenter = presenter;
        this.label = label;
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 8 dp converted to pixels and truncated: at density 2.75 this gives 22 px on every side.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new EntryHolder(text);
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        if (position == 0) {
            holder.text.setText(label);
            return;
        }
        // Shifted by one because position 0 is the label row.
        WordEntry entry = items.get(position - 1);
        StringBuilder text = new StringBuilder();
        // Type and definition are joined by a single space even when the type is empty.
        text.append(entry.getType()).append(" ").append(entry.getDefinition());
        if (!entry.getDefinitionTranslated().isEmpty()) {
            text.append('\n').append(entry.getDefinitionTranslated());
        }
        if (!entry.getSynonyms().isEmpty()) {
            // Synonyms and antonyms each get their own line, joined by WordEntry's shared
            // separator helper and left out when empty.
            text.append('\n').append(WordEntry.companion.joinWithSeparator(entry.getSynonyms()));
        }
        if (!entry.getAntonyms().isEmpty()) {
            text.append('\n').append(WordEntry.companion.joinWithSeparator(entry.getAntonyms()));
        }
        holder.text.setText(text);
        // A long press on an entry searches its definition in the app.
        holder.text.setOnLongClickListener(v -> {
            if (presenter != null) {
                presenter.setInputText(entry.getDefinition());
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the label row at position 0.
        return items.size() + 1;
    }

    static final class EntryHolder extends RecyclerView.ViewHolder {
        final TextView text;

        EntryHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
