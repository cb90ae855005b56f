/*
 * Builds Glide's LRU disk cache inside the app's cache directory. The directory is worked out in a
 * getter callback, so getCacheDir is read when the factory asks for the directory, not when this
 * object is built.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * A disk cache factory that places the image disk cache in the application's
 * cache directory.
 */
public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

    public ImageDiskCacheFactory(Context context) {
        // The default limit is 262144000 bytes, which is 250 × 1024 × 1024, or 250 MiB, in a
        // subfolder named image_manager_disk_cache.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public ImageDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();

                // A missing cache directory is passed on as null.
                if (cacheDirectory == null) {
                    return null;
                }

                // A null name puts the cache straight into the cache directory instead of a
                // subfolder.
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }

                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
