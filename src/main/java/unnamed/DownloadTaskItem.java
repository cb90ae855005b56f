/*
 * Pairs an okdownload DownloadTask with an optional item id, so it can be handled as a
 * DownloadResult2. The task id is read from the task on every call, and the item id may be null.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * 下载任务(下载item数据)
 */

public final class DownloadTaskItem implements DownloadResult2 {
    private final DownloadTask task;
    private final Integer itemId;

    public DownloadTaskItem(DownloadTask task, Integer itemId) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.task = task;
        this.itemId = itemId;
    }

    @Override
    public int getTaskId() {
        return task.getId();
    }

    public final DownloadTask getTask() {
        return this.task;
    }

    @Override
    public Integer getItemId() {
        return this.itemId;
    }
}
