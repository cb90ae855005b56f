/*
 * Runs execute() with the current thread renamed to threadName, and always restores the previous
 * name before calling cleanup(). When execute() throws InterruptedException, the interrupt flag is
 * set again and onInterrupted receives the exception.
 */
package unnamed;

public abstract class NamedRunnable implements Runnable {
  protected final String threadName;

  public NamedRunnable(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public final void run() {
    String actualThreadName = Thread.currentThread().getName();
    Thread.currentThread().setName(threadName);
    try {
      // execute() may throw InterruptedException without declaring it; this lets the catch below compile.
      if (false) {
        throw (InterruptedException) null;
      }
      execute();
    } catch (InterruptedException ix) {
      // Restoring the flag lets code further up the thread still see the interruption.
      Thread.currentThread().interrupt();
      onInterrupted(ix);
    } finally {
      Thread.currentThread().setName(actualThreadName);
      cleanup();
    }
  }

  protected abstract void execute();

  protected abstract void cleanup();

  protected abstract void onInterrupted(InterruptedException ixn);
}
