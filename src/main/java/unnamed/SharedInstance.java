/*
 * Holds a single eagerly created instance; the private constructor blocks others.
 */
package unnamed;

public final class SharedInstance {

    public static final SharedInstance instance = new SharedInstance();

    private SharedInstance() {
    }
}
