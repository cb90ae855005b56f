/*
 * Collects MenuAction entries through addAction. Each show builds a fresh PopupMenu at the anchor
 * from them, in insertion order, adding an Iconics icon where the action has one. A click is
 * mapped back to its action by matching ids, and the selection listener is read at click time.
 * Actions added after show appear only in the next popup.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu of actions with icons, shown at an anchor view (a row of a list). The listener gets
 * the action that was picked.
 */
public final class ActionMenu {
    public interface OnActionSelected {
        void onActionSelected(MenuAction action);
    }

    private final Context context;
    private final List<MenuAction> actions = new ArrayList<>();
    private OnActionSelected onActionSelected;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public final void setOnActionSelected(OnActionSelected onActionSelected) {
        this.onActionSelected = onActionSelected;
    }

    /**
     * Returns the action so the caller can set its icon before show. With duplicate ids, a click
     * always goes to the first of them.
     */
    public final MenuAction addAction(int id, int titleRes) {
        MenuAction action = new MenuAction(id, titleRes);
        this.actions.add(action);
        return action;
    }

    public final PopupMenu show(View anchor) {
        PopupMenu popup = new PopupMenu(this.context, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < this.actions.size(); i++) {
            MenuAction action = this.actions.get(i);
            // Passing i as the order keeps the popup in insertion order.
            MenuItem item = menu.add(Menu.NONE, action.getId(), i, action.getTitleRes());
            if (action.getIcon() != null) {
                item.setIcon(new IconicsDrawable(this.context, action.getIcon()));
            }
        }
        // Forces PopupMenu to draw the item icons.
        popup.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                for (MenuAction action : ActionMenu.this.actions) {
                    if (action.getId() == item.getItemId()) {
                        if (ActionMenu.this.onActionSelected != null) {
                            ActionMenu.this.onActionSelected.onActionSelected(action);
                        }
                        // The click is consumed even with no listener set. An unmatched id returns
                        // false.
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
