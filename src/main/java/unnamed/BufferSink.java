/*
 * Sink contract that writes byteCount bytes taken from an okio Buffer, with close, flush and a
 * timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface BufferSink extends Closeable, Flushable {
   void write(Buffer source, long byteCount);

   @Override
   void close();

   @Override
   void flush() throws IOException;

   Timeout timeout();
}
