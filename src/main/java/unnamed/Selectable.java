/*
 * Presenter contract that adds a boolean isActive query to ReadingPresenterBase.
 */
package unnamed;

public interface Selectable extends ReadingPresenterBase {
    boolean isActive();
}
