/*
 * Lets a list row report the long id its adapter uses for it.
 */
package unnamed;

/**
 * A row of a list whose adapter has stable ids (BaseItemAdapter): the id that names the row.
 */
public interface ItemModel {
    long getItemId();
}
