/*
 * Implements AccessibleObjectHelper by calling setAccessible(true), which turns off Java access
 * checks on the given member.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

final class ReflectionAccessEnabler extends AccessibleObjectHelper {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
