/*
 * Adds to ReadingPresenterBase two refresh controls that the screen calls on demand.
 */
package unnamed;

/**
 * Presenter of a screen that loads from the server: the screen asks it to stop a refresh in
 * progress (true when one was stopped) and to reload after an alert.
 */
public interface Presenter extends ReadingPresenterBase {
    boolean cancelRefresh();

    void reload();
}
