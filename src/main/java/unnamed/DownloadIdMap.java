/*
 * Keeps a two-way map between download tasks and integer ids. The key concatenates the task's URL,
 * URI and filename, so tasks that agree on all three share one id. put writes both directions, and
 * remove(id) clears both when the id is known.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.okdownload.DownloadTask;

import java.util.HashMap;

public class DownloadIdMap {
    private final HashMap<String, Integer> idByKey;
    private final SparseArray<String> keyById;

    DownloadIdMap() {
        this(new HashMap<String, Integer>(), new SparseArray<String>());
    }

    public void put(DownloadTask task, int id) {
        String key = keyOf(task);
        idByKey.put(key, id);
        keyById.put(id, key);
    }

    String keyOf(DownloadTask task) {
        return task.getUrl() + task.getUri() + task.getFilename();
    }

    public Integer getId(DownloadTask task) {
        final Integer id = idByKey.get(keyOf(task));
        // Returns null for a task whose key was never put or has been removed.
        return id != null ? id : null;
    }

    public void remove(int id) {
        String key = keyById.get(id);
        if (key != null) {
            idByKey.remove(key);
            keyById.remove(id);
        }
    }

    DownloadIdMap(HashMap<String, Integer> idMap, SparseArray<String> keyMap) {
        idByKey = idMap;
        keyById = keyMap;
    }
}
