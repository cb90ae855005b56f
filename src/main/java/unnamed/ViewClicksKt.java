package unnamed;

import android.view.View;

final class ViewClicksKt {
    /**
     * Each call returns a new Observable bound to this view. view must not be null.
     */
    public static final io.reactivex.rxjava3.core.Observable<kotlin.Unit> clicks(View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$clicks");
        return new ViewClickObservable(view);
    }
}
