/*
 * Stores the row id once at construction; the field is private and final, so subclasses cannot
 * change it.
 */
package unnamed;

/**
 * Base of a list row model that names its row by an id given at creation (BookmarkData).
 */
public abstract class ListItem implements ItemModel {
    private final long itemId;

    public ListItem(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public long getItemId() {
        return this.itemId;
    }
}
