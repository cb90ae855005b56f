package unnamed;

/**
 * An item of a list screen, known by its id.
 */
public abstract class ListItem {
    public abstract long getItemId();
}
