/*
 * Gives subclasses typed access to a weakly held WordFragment; getReference returns null once the
 * fragment has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class WeakRefHolder {
    protected final WordFragment getReference() {
        return (WordFragment) getWeakReference().get();
    }

    public abstract WeakReference<WordFragment> getWeakReference();
}
