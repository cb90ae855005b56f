/*
 * Callbacks fired as item animations begin for add, move, remove and change, plus progress reports
 * with current and total values while moving.
 */
package unnamed;

public interface AnimatorEventListener {
    void onAddStarting(DownloadResult2 downloadResultHolder);

    void onMoveStarting(DownloadResult2 downloadResultHolder);

    void onRemoveStarting(DownloadResult2 downloadResultHolder);

    void onChangeStarting(DownloadResult2 downloadResultHolder, DownloadResult downloadResult);

    void onMoving(DownloadResult2 downloadResultHolder, long current, long total);
}
