package unnamed;

/**
 * Replaces the two-argument hook with a no-op; all other behaviour comes from the base class.
 */
public class SuppressingExceptionHandler extends kotlin.internal.a {

    // Suppressed exceptions are not recorded.
    @Override
    public void a(Throwable cause, Throwable exception) {
    }
}
