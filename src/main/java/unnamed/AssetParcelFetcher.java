/*
 * Glide data fetcher that opens an asset path through the AssetManager and hands it on as a
 * ParcelFileDescriptor; the base class calls loadResource to open it and close to release it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

public class AssetParcelFetcher extends AssetPathFetcher<ParcelFileDescriptor> {
   public AssetParcelFetcher(AssetManager assetManager, String assetPath) {
      super(assetManager, assetPath);
   }

   @Override
   public Class<ParcelFileDescriptor> getDataClass() {
      return ParcelFileDescriptor.class;
   }

   @Override
   protected void close(ParcelFileDescriptor data) throws IOException {
      data.close();
   }

   @Override
   protected ParcelFileDescriptor loadResource(AssetManager assetManager, String assetPath) throws IOException {
      // The AssetFileDescriptor from openFd is not kept; only its ParcelFileDescriptor is returned
      // and later closed.
      return assetManager.openFd(assetPath).getParcelFileDescriptor();
   }
}
