/*
 * Makes option row holders from the platform's built-in single and multiple choice list layouts,
 * whose root is a CheckedTextView; the factory method is on the companion object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * Makes the rows of ItemListAdapter: a radio row for OptionItem.VIEW_TYPE_SINGLE_CHOICE, a check
 * box row otherwise (the platform's single and multiple choice list rows).
 */
public final class OptionViewHolderFactory {
    public static final Companion Companion = new Companion();

    private OptionViewHolderFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final OptionViewHolder create(ViewGroup parent, int viewType) {
            // Only VIEW_TYPE_SINGLE_CHOICE (0) picks the radio layout; VIEW_TYPE_CHECKABLE (1), or
            // any other value, gets the check box layout.
            int layout = viewType == OptionItem.VIEW_TYPE_SINGLE_CHOICE
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice;
            CheckedTextView view = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new OptionViewHolder(view);
        }
    }
}
