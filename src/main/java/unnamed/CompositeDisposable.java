/*
 * Holds a set of Disposables so they can all be disposed together. Access is guarded by the
 * instance monitor, and a volatile disposed flag is checked before the lock and again inside it.
 * After dispose() the container stays disposed: later add calls dispose their argument at once,
 * and delete, clear and size behave as if the container were empty. clear() and dispose() take the
 * set out under the lock and pass it to disposeAll. disposeAll disposes every entry and reports
 * any failures only after the loop has finished.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;

public final class CompositeDisposable implements Disposable, DisposableContainer {
   /**
    * Created lazily on the first successful add, and set back to null by clear and dispose.
    */
   OpenHashSet<Disposable> observers;
   volatile boolean disposed;

   @Override
   public boolean remove(Disposable disposable) {
      // An entry is disposed only if delete actually found and removed it; delete alone removes
      // the entry without disposing it.
      if (this.delete(disposable)) {
         disposable.dispose();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean add(Disposable disposable) {
      Objects.requireNonNull(disposable, "disposable is null");
      if (!this.disposed) {
         synchronized (this) {
            if (!this.disposed) {
               OpenHashSet<Disposable> set = this.observers;
               if (set == null) {
                  set = new OpenHashSet<>();
                  this.observers = set;
               }

               set.add(disposable);
               return true;
            }
         }
      }
      // Reached only when the container is already disposed, so the incoming resource is released
      // here instead of being dropped; the caller sees false.
      disposable.dispose();
      return false;
   }

   @Override
   public boolean delete(Disposable disposable) {
      Objects.requireNonNull(disposable, "disposable is null");
      if (this.disposed) {
         return false;
      } else {
         synchronized (this) {
            if (this.disposed) {
               return false;
            }

            OpenHashSet<Disposable> set = this.observers;
            if (set != null && set.remove(disposable)) {
               return true;
            }
            return false;
         }
      }
   }

   public void clear() {
      if (!this.disposed) {
         OpenHashSet<Disposable> set;
         synchronized (this) {
            if (this.disposed) {
               return;
            }

            set = this.observers;
            this.observers = null;
         }
         // Runs outside the synchronized block, so entries whose dispose() calls back into this
         // container do not run while the monitor is held. Unlike dispose(), clear leaves the flag
         // false, so later adds still work.
         this.disposeAll(set);
      }
   }

   @Override
   public void dispose() {
      if (!this.disposed) {
         OpenHashSet<Disposable> set;
         synchronized (this) {
            if (this.disposed) {
               return;
            }

            this.disposed = true;
            set = this.observers;
            this.observers = null;
         }
         this.disposeAll(set);
      }
   }

   void disposeAll(OpenHashSet<Disposable> set) {
      if (set != null) {
         // Failures are collected instead of thrown at once, so one failing entry does not stop
         // the others from being disposed; throwIfFatal rethrows fatal errors immediately.
         List<Throwable> errors = null;
         for (Object o : set.keys()) {
            // The instanceof check also skips null entries in the array from keys().
            if (o instanceof Disposable) {
               try {
                  ((Disposable)o).dispose();
               } catch (Throwable ex) {
                  Exceptions.throwIfFatal(ex);
                  if (errors == null) {
                     errors = new ArrayList<>();
                  }

                  errors.add(ex);
               }
            }
         }

         if (errors != null) {
            // A single failure is rethrown through wrapOrThrow rather than wrapped; two or more
            // become one CompositeException.
            if (errors.size() == 1) {
               throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }

            throw new CompositeException(errors);
         }
      }
   }

   public int size() {
      if (this.disposed) {
         return 0;
      } else {
         synchronized (this) {
            if (this.disposed) {
               return 0;
            }

            OpenHashSet<Disposable> set = this.observers;
            int count = 0;
            if (set != null) {
               count = set.size();
            }
            return count;
         }
      }
   }

   @Override
   public boolean isDisposed() {
      return this.disposed;
   }
}
