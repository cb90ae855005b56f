/*
 * A Glide memory cache built on Glide's LruCache, keyed by Key and sized by each resource's own
 * getSize. It reports evicted resources to one registered listener and shrinks itself when the
 * system reports memory pressure.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class ResourceLruCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    private MemoryCache.ResourceRemovedListener listener;

    public ResourceLruCache(long longSize) {
        super(longSize);
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void trimMemory(int level) {
        // These are Android ComponentCallbacks2 trim levels. At 40 and above the cache is emptied.
        // From 20 to 39, and at exactly 15, it is halved: a 64 MB cap trims to 32 MB. Any other
        // level does nothing.
        if (level >= 40) {
            clearMemory();
        } else if (level >= 20 || level == 15) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getSize(Resource<?> resource) {
        return resource == null ? super.getSize(null) : resource.getSize();
    }

    @Override
    protected void onItemEvicted(Key key, Resource<?> value) {
        MemoryCache.ResourceRemovedListener removedListener = this.listener;
        // Evictions that happen before a listener is set, or that carry a null value, are dropped
        // without notice.
        if (removedListener == null || value == null) {
            return;
        }
        removedListener.onResourceRemoved(value);
    }
}
