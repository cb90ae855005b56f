/*
 * A writable byte destination that supports flushing, closing, setting a size and truncating; its
 * Opener creates sinks from a Context, a Uri and an int mode and reports whether they can seek.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface ByteSink {
   void write(byte[] data, int offset, int length) throws IOException;

   void flush() throws IOException;

   void close();

   void setSize(long size);

   void truncate(long size) throws IOException;

   public interface Opener {
      ByteSink open(Context ctx, Uri path, int mode) throws FileNotFoundException;

      boolean canSeek();
   }
}
