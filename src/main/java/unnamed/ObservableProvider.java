package unnamed;

/**
 * Exposes one RxJava Observable of T for callers to subscribe to.
 */
public interface ObservableProvider<T> {
   io.reactivex.rxjava3.core.Observable<T> getObservable();
}
