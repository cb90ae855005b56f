/*
 * Overrides defaultPlatformRandom to return a new PlatformThreadLocalRandom on each call.
 */
package unnamed;

public class SessionExceptionHandler extends SuppressingExceptionHandler {
    @Override
    public kotlin.random.Random defaultPlatformRandom() {
        return new kotlin.random.jdk8.PlatformThreadLocalRandom();
    }
}
