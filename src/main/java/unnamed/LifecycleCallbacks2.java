/*
 * Callback contract with three lifecycle hooks: start, cancel and stop.
 */
package unnamed;

public interface LifecycleCallbacks2 {
    void onStart();

    void onCancel();

    void onStop();
}
