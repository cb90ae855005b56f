/*
 * Collects IconMenuItem entries through addItem and builds a fresh PopupMenu from them on each
 * show call. A title gets a TextAppearanceSpan when an appearance is set, and an icon becomes an
 * IconicsDrawable. A click is mapped back from the platform item id to the matching entry before
 * the listener is called.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu whose entries carry an icon, shown at an anchor view. The listener gets the
 * entry that was picked.
 */
public final class IconPopupMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(IconMenuItem menuItem);
    }

    private final Context context;
    /**
     * Entries added after a show appear only in the next show; the list is never cleared.
     */
    private final List<IconMenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener listener;

    public IconPopupMenu(Context context) {
        this.context = context;
    }

    public final void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public final IconMenuItem addItem(int itemId, int titleRes) {
        IconMenuItem item = new IconMenuItem(itemId, titleRes);
        this.items.add(item);
        return item;
    }

    public final PopupMenu show(View anchor) {
        PopupMenu popup = new PopupMenu(this.context, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < this.items.size(); i++) {
            IconMenuItem item = this.items.get(i);
            SpannableString title = new SpannableString(this.context.getString(item.getTitleRes()));
            if (item.textAppearance != 0) {
                title.setSpan(new TextAppearanceSpan(this.context, item.textAppearance), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The list index is used as the order, so entries appear in the order they were added.
            MenuItem menuItem = menu.add(Menu.NONE, item.getItemId(), i, title);
            if (item.getIcon() != null) {
                menuItem.setIcon(new IconicsDrawable(this.context, item.getIcon()));
            }
        }
        // Without forcing, the platform popup leaves item icons hidden.
        popup.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Matching is by item id, so entries that share an id always resolve to the first
                // one added.
                for (IconMenuItem item : IconPopupMenu.this.items) {
                    if (item.getItemId() == menuItem.getItemId()) {
                        if (IconPopupMenu.this.listener != null) {
                            IconPopupMenu.this.listener.onMenuItemClick(item);
                        }
                        // The click counts as handled even when no listener is set.
                        return true;
                    }
                }
                return false;
            }
        });
        popup.show();
        return popup;
    }
}
