/*
 * Glide model loader that serves MediaStore image URIs as InputStreams, but only at sizes that
 * MediaStoreUtil counts as thumbnail sizes. For those sizes it uses Glide's image thumbnail
 * fetcher, with the URI as the cache key. For any other size buildLoadData returns null, which
 * declines the request. The nested factory builds each loader from the context it stores.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {
   private final Context context;

   public ContentUriLoader(Context context) {
      // Keeps only the application context, so the loader holds no reference to the caller's
      // context.
      this.context = context.getApplicationContext();
   }

   @Override
   public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
      ModelLoader.LoadData<InputStream> loadData;
      if (MediaStoreUtil.isThumbnailSize(width, height)) {
         loadData = new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
      } else {
         // Returning null tells Glide that this loader produces no data for this request.
         loadData = null;
      }

      return loadData;
   }

   @Override
   public boolean handles(Uri uri) {
      // Accepts only MediaStore image URIs. The size check happens later, in buildLoadData.
      return MediaStoreUtil.isMediaStoreImageUri(uri);
   }

   public static class ContentUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
      private final Context context;

      public ContentUriLoaderFactory(Context context) {
         this.context = context;
      }

      @Override
      public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
         return new ContentUriLoader(this.context);
      }

      @Override
      public void teardown() {
      }
   }
}
