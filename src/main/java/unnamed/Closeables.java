/*
 * Closes a resource after a block so that a close error cannot hide the block's own failure.
 */
package unnamed;

public final class Closeables {
    public static final void closeWithSuppressed(AutoCloseable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no pending cause, a close failure propagates unchanged; with one, the
                // failure is attached to the cause as suppressed and otherwise dropped; a null
                // closeable does nothing.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable suppressed) {
                        kotlin.ExceptionsKt.addSuppressed(cause, suppressed);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
