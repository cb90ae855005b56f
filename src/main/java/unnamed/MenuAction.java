/*
 * Value object for one menu entry: the id and title resource are fixed at construction, and the
 * optional icon stays null until setIcon is called.
 */
package unnamed;

import com.mikepenz.iconics.typeface.IIcon;

/**
 * An entry of ActionMenu: the id the caller switches on, its title and icon.
 */
public final class MenuAction {
    private final int id;
    private final int titleRes;
    private IIcon icon;

    public MenuAction(int id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    public final int getId() {
        return this.id;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final IIcon getIcon() {
        return this.icon;
    }

    /**
     * Returns this so an icon can be chained onto the constructor call.
     */
    public final MenuAction setIcon(IIcon icon) {
        this.icon = icon;
        return this;
    }
}
