/*
 * Contract for objects that accept tasks through post and are released with dispose.
 */
package unnamed;

public interface MainThreadPoster<TaskType> {
    void dispose();

    void post(TaskType task);
}
