/*
 * Model for list-dialog rows with a radio subclass and a check box subclass. The id and text are
 * fixed, and selection is the only mutable state. getViewType tells the adapter which row layout
 * to use, and the two constants are exactly the values the subclasses return.
 */
package unnamed;

/**
 * One row of a list dialog (DialogExtensions.showListDialog): its position in the list, its text
 * and whether it is selected. A SingleChoice row selects only itself when tapped (ItemListAdapter);
 * a CheckableItem row toggles.
 */
public abstract class OptionItem {
    public static final int VIEW_TYPE_SINGLE_CHOICE = 0;
    public static final int VIEW_TYPE_CHECKABLE = 1;

    private final int id;
    private final String text;
    private boolean selected;

    protected OptionItem(int id, String text, boolean selected) {
        this.id = id;
        this.text = text;
        this.selected = selected;
    }

    /** The row's position in its list, as given when the list was built. */
    public final int getId() {
        return this.id;
    }

    /**
     * Returns the same field as getId, so the two names are interchangeable.
     */
    public final int getPosition() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Changes only this row; nothing here clears the other rows, so whoever calls this must keep
     * any one-at-a-time rule.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract int getViewType();

    /** A radio row: one of the list at a time. */
    public static final class SingleChoice extends OptionItem {
        public SingleChoice(int id, String text, boolean selected) {
            super(id, text, selected);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_SINGLE_CHOICE;
        }
    }

    /** A check box row: any number of the list. */
    public static final class CheckableItem extends OptionItem {
        public CheckableItem(int id, String text, boolean selected) {
            super(id, text, selected);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_CHECKABLE;
        }
    }
}
