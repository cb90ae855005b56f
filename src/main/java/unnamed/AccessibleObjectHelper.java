package unnamed;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * The implementation is picked once, when the class initializes. Below Java 9 it uses
 * ReflectionAccessEnabler, otherwise ModuleAwareAccessEnabler.
 */
public abstract class AccessibleObjectHelper {
    /**
     * Return the helper chosen for the running Java version
     * @return shared helper instance
     */
    public static AccessibleObjectHelper getInstance() {
        return instance;
    }

    private static final AccessibleObjectHelper instance;

    static {
        if (JavaVersion.getMajorJavaVersion() < 9) {
            instance = new ReflectionAccessEnabler();
        } else {
            instance = new ModuleAwareAccessEnabler();
        }
    }

    public abstract void makeAccessible(AccessibleObject object);
}
