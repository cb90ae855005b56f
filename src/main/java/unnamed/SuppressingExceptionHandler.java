package unnamed;

/**
 * Replaces the two-argument hook with a no-op; all other behaviour comes from the base class.
 */
public class SuppressingExceptionHandler extends kotlin.internal.PlatformImplementations {

    // Suppressed exceptions are not recorded.
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
    }
}
