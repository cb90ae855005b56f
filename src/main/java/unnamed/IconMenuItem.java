/*
 * A menu entry with a fixed id and title resource. The icon is set through setIcon, which returns
 * the same item for chaining. textAppearance is a public field written directly and stays 0 unless
 * someone sets it.
 */
package unnamed;

import com.mikepenz.iconics.typeface.IIcon;

/**
 * An entry of IconPopupMenu: its id, title, icon and the text appearance of its title (0 = the
 * menu's own).
 */
public final class IconMenuItem {
    private final int itemId;
    private final int titleRes;
    private IIcon icon;
    public int textAppearance;

    public IconMenuItem(int itemId, int titleRes) {
        this.itemId = itemId;
        this.titleRes = titleRes;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final IIcon getIcon() {
        return this.icon;
    }

    public final IconMenuItem setIcon(IIcon icon) {
        this.icon = icon;
        return this;
    }
}
