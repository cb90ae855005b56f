package unnamed;

/**
 * Callbacks for one task's start, connection and progress, plus clearing everything.
 */
public interface TaskListener<M extends ItemModel> extends ReadingPresenterBase {
    void clearAll();

    /** A toolbar menu item of the list screen; true when handled. */
    boolean onMenuItemSelected(int itemId);

    boolean isSupported(int value);

    void taskConnected(M model, int value);

    void taskProgressed(M model, int value);

    void taskStarted(M model);
}
