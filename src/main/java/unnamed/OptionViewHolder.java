/*
 * The holder's whole item view is one CheckedTextView; bind copies the text and checked state from
 * the model and installs a click listener.
 */
package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * A row of ItemListAdapter: a CheckedTextView showing the item's text and selection. A tap hands
 * the row's adapter position to the adapter's click callback.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    private final CheckedTextView textView;

    public OptionViewHolder(CheckedTextView textView) {
        super(textView);
        this.textView = textView;
    }

    public final void bind(OptionItem item, final Function1<? super Integer, ?> onClick) {
        this.textView.setText(item.getText());
        this.textView.setChecked(item.isSelected());
        // Each bind replaces the old listener, so a recycled row never calls a stale callback.
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a row that moved since binding reports where it is now;
                // NO_POSITION, for a row removed or awaiting layout, is dropped.
                int position = OptionViewHolder.this.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onClick.invoke(position);
                }
            }
        });
    }
}
