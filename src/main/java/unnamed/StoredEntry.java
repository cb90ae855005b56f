/*
 * Holds one path string, fixed at construction and never changed.
 */
package unnamed;

/**
 * An entry an {@link EntryStore} keeps under its path.
 */
public final class StoredEntry {
    private final String path;

    public StoredEntry(String path) {
        this.path = path;
    }
}
