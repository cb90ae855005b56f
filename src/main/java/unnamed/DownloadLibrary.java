/*
 * A common interface over interchangeable downloader back ends. It is generic in the task type, so
 * each back end creates, starts, cleans up and cancels its own task class.
 */
package unnamed;

/**
 * A downloader (DownloadTaskDelegate on OkDownload, FileDownloader on OkHttp). createTask builds a
 * task from a ListState (url = items[count], file = text, item id = index); remove drops what an
 * earlier run of the task left (its breakpoint); attachListener starts the task with the
 * downloader's listener; cancel stops one task, stopAll every task.
 */
public interface DownloadLibrary<T extends DownloadResult2> {
    void stopAll();

    T createTask(ListState taskData);

    T attachListener(T taskWrapper);

    void remove(T taskWrapper);

    void cancel(T taskWrapper);
}
