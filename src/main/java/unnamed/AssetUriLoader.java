/*
 * Glide model loader that turns file-scheme URIs whose first path segment is android_asset into
 * load data for bundled assets. handles selects those URIs. buildLoadData cuts a fixed prefix off
 * the URI string to get the asset path, asks the fetcher factory for a fetcher, and uses the URI
 * itself as the cache key. Each nested factory builds a loader that uses that same factory as its
 * fetcher factory. One yields ParcelFileDescriptor fetchers and the other InputStream fetchers, so
 * the output type depends on which factory is registered.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
   private static final int ASSET_PREFIX_LENGTH;
   private final AssetManager assetManager;
   private final AssetUriLoader.AssetFetcherFactory<Data> fetcherFactory;

   static {
      // The number of leading characters of the URI string that buildLoadData drops; the rest is
      // taken as the asset path.
      ASSET_PREFIX_LENGTH = 22;
   }

   public AssetUriLoader(AssetManager assetManager, AssetUriLoader.AssetFetcherFactory<Data> fetcherFactory) {
      this.assetManager = assetManager;
      this.fetcherFactory = fetcherFactory;
   }

   @Override
   public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
      // Relies on handles having accepted this URI. A URI string shorter than the prefix would
      // make substring throw.
      String assetPath = uri.toString().substring(ASSET_PREFIX_LENGTH);
      return new ModelLoader.LoadData<>(new ObjectKey(uri), this.fetcherFactory.createFetcher(this.assetManager, assetPath));
   }

   @Override
   public boolean handles(Uri uri) {
      boolean result;
      // The path-segment list is checked for emptiness before get(0), so a URI with no path
      // returns false instead of throwing.
      if ("file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0))) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetUriLoader.AssetFetcherFactory<ParcelFileDescriptor> {
      private final AssetManager assetManager;

      public AssetFileDescriptorFactory(AssetManager assetManager) {
         this.assetManager = assetManager;
      }

      @Override
      public DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager manager, String assetPath) {
         return new AssetParcelFetcher(manager, assetPath);
      }

      @Override
      public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
         // The factory passes itself in, so every loader it builds creates AssetParcelFetcher
         // instances through createFetcher.
         return new AssetUriLoader<>(this.assetManager, this);
      }

      @Override
      public void teardown() {
      }
   }

   public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetUriLoader.AssetFetcherFactory<InputStream> {
      private final AssetManager assetManager;

      public AssetStreamFactory(AssetManager assetManager) {
         this.assetManager = assetManager;
      }

      @Override
      public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
         // The factory passes itself in, so every loader it builds creates StreamAssetPathFetcher
         // instances.
         return new AssetUriLoader<>(this.assetManager, this);
      }

      @Override
      public void teardown() {
      }

      @Override
      public DataFetcher<InputStream> createFetcher(AssetManager manager, String assetPath) {
         return new StreamAssetPathFetcher(manager, assetPath);
      }
   }

   public interface AssetFetcherFactory<Data> {
      DataFetcher<Data> createFetcher(AssetManager manager, String assetPath);
   }
}
