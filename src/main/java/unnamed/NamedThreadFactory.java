/*
 * Creates named daemon threads, numbering them with the counter inherited from AtomicLong. The
 * one-argument constructor uses priority 5 and plain threads. Tagged factories produce threads
 * that carry RxJava's NonBlockingThread marker interface.
 */
package unnamed;

import io.reactivex.rxjava3.internal.schedulers.NonBlockingThread;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
   final String prefix;
   final int priority;
   final boolean tagged;
   public NamedThreadFactory(String prefix) {
      this(prefix, 5, false);
   }

   public NamedThreadFactory(String prefix, int priority) {
      this(prefix, priority, false);
   }

   public NamedThreadFactory(String prefix, int priority, boolean tagged) {
      this.prefix = prefix;
      this.priority = priority;
      this.tagged = tagged;
   }

   @Override
   public Thread newThread(Runnable r) {
      // The counter is incremented before use, so with prefix "worker" the first two threads are
      // worker-1 and worker-2. Concurrent calls still get distinct numbers.
      String name = prefix + '-' + incrementAndGet();
      Thread t;
      if (tagged) {
         t = new TaggedThread(r, name);
      } else {
         t = new Thread(r, name);
      }
      t.setPriority(priority);
      t.setDaemon(true);
      return t;
   }

   public String toString() {
      return "RxThreadFactory[" + prefix + "]";
   }

   static final class TaggedThread extends Thread implements NonBlockingThread {
      TaggedThread(Runnable run, String name) {
         super(run, name);
      }
   }
}
