/*
 * Caches per-download items keyed by task id, using one fast slot plus a SparseArray for the rest.
 * createTask fills lastTask when it is empty and otherwise stores the item in tasks. obtainTask
 * looks in the slot and then the map, and makes a new item only when recoverable is true. takeTask
 * removes the item, or makes an unregistered one with the listener attached. For example, creating
 * ids 5 then 7 puts 5 in lastTask and 7 in tasks; taking 5 empties the slot for the next create.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

public class TaskCache<T extends TaskCache.CacheItem> {
    private final TaskItemFactory<T> factory;
    /**
     * Null counts as false in isAlwaysRecoverable.
     */
    private Boolean recoverable;
    volatile T lastTask;
    final SparseArray<T> tasks = new SparseArray<>();

    interface CacheItem {
        void attachListener(BreakpointInfo listener);

        int getId();
    }

    public interface TaskItemFactory<T extends CacheItem> {
        T create(int id);
    }

    TaskCache(TaskItemFactory<T> factory) {
        this.factory = factory;
    }

    T createTask(com.liulishuo.okdownload.DownloadTask task, BreakpointInfo listener) {
        int id = task.getId();
        // The factory runs outside the lock, so item creation does not block other threads using
        // the cache.
        T item = this.factory.create(id);
        synchronized (this) {
            if (this.lastTask == null) {
                this.lastTask = item;
            } else {
                // An item whose id equals lastTask's also lands here, so the same id can then
                // exist in both places.
                this.tasks.put(task.getId(), item);
            }
            if (listener != null) {
                item.attachListener(listener);
            }
        }
        return item;
    }

    T obtainTask(com.liulishuo.okdownload.DownloadTask task, BreakpointInfo listener) {
        int id = task.getId();
        T obtainTask = null;
        synchronized (this) {
            // The slot and the map are checked under separate locks, so another thread may change
            // the cache between the two lookups.
            if (this.lastTask != null && this.lastTask.getId() == id) {
                obtainTask = this.lastTask;
            }
        }
        if (obtainTask == null) {
            synchronized (this) {
                obtainTask = this.tasks.get(id);
            }
        }
        if (obtainTask == null && isAlwaysRecoverable()) {
            return createTask(task, listener);
        }
        return obtainTask;
    }

    public boolean isAlwaysRecoverable() {
        Boolean value = this.recoverable;
        return value != null && value.booleanValue();
    }

    T takeTask(com.liulishuo.okdownload.DownloadTask task, BreakpointInfo listener) {
        int id = task.getId();
        T removeTask = null;
        synchronized (this) {
            if (this.lastTask != null && this.lastTask.getId() == id) {
                removeTask = this.lastTask;
                this.lastTask = null;
            } else {
                T item = this.tasks.get(id);
                this.tasks.remove(id);
                removeTask = item;
            }
        }
        if (removeTask == null) {
            // A missing item is still returned as a new one, with the listener attached, but it is
            // not added to the cache, so takeTask never returns null.
            removeTask = this.factory.create(id);
            if (listener != null) {
                removeTask.attachListener(listener);
            }
        }
        return removeTask;
    }
}
