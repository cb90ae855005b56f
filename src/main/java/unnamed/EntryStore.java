package unnamed;

/**
 * Stores, loads and removes {@link StoredEntry} objects by key.
 */
public interface EntryStore {

    /**
     * Entries are keyed by a path string, which load and remove take.
     */
    void save(StoredEntry entry);

    StoredEntry load(String path);

    void remove(String path);
}
