/*
 * Glide transcoder that compresses a decoded Bitmap into a byte array using a fixed format and
 * quality. The no-argument constructor chooses JPEG at quality 100.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
   private final Bitmap.CompressFormat format;
   private final int quality;

   public BitmapBytesTranscoder() {
      this(Bitmap.CompressFormat.JPEG, 100);
   }

   @Override
   public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      toTranscode.get().compress(this.format, this.quality, stream);
      // The bitmap resource is recycled as soon as its bytes have been written, so toTranscode
      // must not be used after this call.
      toTranscode.recycle();
      return new BytesResource(stream.toByteArray());
   }

   public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
      this.format = format;
      this.quality = quality;
   }
}
