/*
 * addItem collects entries, then show builds a new AlertDialog listing their titles in insertion
 * order. A tap maps the tapped index back to its entry and passes the entry to the listener.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing words to choose from (the word bank's blanks); choosing one closes it and
 * passes the entry to the listener.
 */
public final class OptionsMenuDialog {
    private final Context context;
    /**
     * The list is never cleared, so each show lists every entry added so far, duplicates included.
     */
    private final List<OptionsMenuItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(OptionsMenuItem item);
    }

    public OptionsMenuDialog(Context context) {
        this.context = context;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final void addItem(int id, String title) {
        this.items.add(new OptionsMenuItem(id, title));
    }

    public final void show() {
        String[] titles = new String[this.items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = this.items.get(i).getTitle();
        }
        new AlertDialog.Builder(this.context)
                .setItems(titles, (dialog, which) -> {
                    // The listener is read at tap time, so one set after show still gets the
                    // choice; with none set, the tap only closes the dialog.
                    if (this.onItemClickListener != null) {
                        this.onItemClickListener.onItemClick(this.items.get(which));
                    }
                })
                .show();
    }
}
