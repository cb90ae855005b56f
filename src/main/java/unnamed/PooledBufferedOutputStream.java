/*
 * Buffers bytes in an array borrowed from a Glide ArrayPool and forwards them to a wrapped stream,
 * with a default request of 65536 bytes. Writes fill the buffer and flush it when it is full. A
 * chunk at least as large as the buffer goes straight through when the buffer is empty. close
 * flushes and closes the wrapped stream, then returns the array to the pool and sets the buffer
 * field to null, so writes must stop after close.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    private final OutputStream out;
    private byte[] buffer;
    private int count;
    private ArrayPool mPool;

    public PooledBufferedOutputStream(OutputStream out, ArrayPool pool) {
        this(out, pool, 65536);
    }

    PooledBufferedOutputStream(final OutputStream out, final ArrayPool pool, final int size) {
        this.out = out;
        this.mPool = pool;
        // Capacity checks use buffer.length rather than size.
        this.buffer = pool.get(size, byte[].class);
    }

    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    private void flushIfFull() throws IOException {
        // Flushing as soon as the buffer is full keeps count below buffer.length before every
        // single-byte write.
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    private void releaseBuffer() {
        if (buffer != null) {
            mPool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        // The buffer goes back to the pool only after flush and close both finish without an
        // exception.
        releaseBuffer();
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void write(final int oneByte) throws IOException {
        buffer[count++] = (byte) oneByte;
        flushIfFull();
    }

    @Override
    public void write(final byte[] buffers) throws IOException {
        write(buffers, 0, buffers.length);
    }

    @Override
    public void write(final byte[] buffers, final int offset, final int length) throws IOException {
        int inputOffset = offset;
        int inputRemaining = length;
        do {
            // For example, with a 65536-byte buffer, an empty buffer and a 100000-byte write, all
            // bytes go out directly. With 10 bytes already buffered, 65526 bytes fill the buffer
            // and flush it, and the remaining 34474 are buffered.
            if ((count == 0) && (inputRemaining >= buffer.length)) {
                out.write(buffers, inputOffset, inputRemaining);
                return;
            }

            int copySize = Math.min(inputRemaining, buffer.length - count);
            System.arraycopy(buffers, inputOffset, buffer, count, copySize);
            count += copySize;
            inputOffset += copySize;
            inputRemaining -= copySize;
            flushIfFull();
        }
        while (inputRemaining > 0);
    }
}
