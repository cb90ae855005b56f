/*
 * Adds a disposable to a CompositeDisposable and returns that same disposable so a call chain can
 * keep it; both arguments are null-checked first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DisposableExtKt {
   public static final Disposable addTo(Disposable $this$addTo, CompositeDisposable compositeDisposable) {
      Intrinsics.checkNotNullParameter($this$addTo, "$this$addTo");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      compositeDisposable.add($this$addTo);
      return $this$addTo;
   }
}
