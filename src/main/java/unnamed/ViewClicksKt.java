/*
 * Turns a view's clicks into an RxJava Observable, rejecting a null view first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

final class ViewClicksKt {
    public static final io.reactivex.rxjava3.core.Observable<kotlin.Unit> clicks(View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$clicks");
        return com.jakewharton.rxbinding4.view.RxView.clicks(view);
    }
}
