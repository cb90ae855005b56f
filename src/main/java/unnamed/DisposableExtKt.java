package unnamed;

public final class DisposableExtKt {
   /**
    * Returns the same disposable it was given, so calls can be chained.
    */
   public static final Disposable addTo(Disposable $this$addTo, CompositeDisposable compositeDisposable) {
      Intrinsics.e($this$addTo, "$this$addTo");
      Intrinsics.e(compositeDisposable, "compositeDisposable");
      compositeDisposable.add($this$addTo);
      return $this$addTo;
   }
}
