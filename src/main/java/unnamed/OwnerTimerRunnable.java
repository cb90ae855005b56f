/*
 * Captures a TraceOwner and a Timer at creation and, when run, passes both to
 * TraceOwner.runWithTimer, so that call can be scheduled for later.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

final class OwnerTimerRunnable implements Runnable {

  private final TraceOwner owner;
  private final Timer timer;

  private OwnerTimerRunnable(TraceOwner owner, Timer timer) {
    this.owner = owner;
    this.timer = timer;
  }

  public static Runnable create(TraceOwner owner, Timer timer) {
    return new OwnerTimerRunnable(owner, timer);
  }

  @Override
  public void run() {
    TraceOwner.runWithTimer(owner, timer);
  }
}
