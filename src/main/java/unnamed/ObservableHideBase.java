/*
 * Abstract Observable with connect and reset hooks. toConnectedObservable wraps this in RxJava's
 * ObservableHide through onAssembly, so callers get a plain Observable and not the subclass.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public abstract class ObservableHideBase<T> extends Observable<T> {
    public abstract void connect(Consumer<? super Disposable> consumer);
    
    public abstract void reset();
    
    public Observable<T> toConnectedObservable() {
        return RxJavaPlugins.onAssembly(new io.reactivex.rxjava3.internal.operators.observable.ObservableHide<>(this));
    }
}
