/*
 * Static helpers that return RxJava Observables of Unit: one for long clicks gated by a Function0
 * predicate, and one for plain clicks delegated to ViewClicksKt.
 */
package unnamed;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewClicks {
    /**
     * Forwards unchanged to RxView.longClicks; no filtering is added here.
     */
    public static final Observable<Unit> clicksWhen(final View view, final Function0<Boolean> posIcn) {
        return com.jakewharton.rxbinding4.view.RxView.longClicks(view, posIcn);
    }

    public static final Observable<Unit> clicks(final View view) {
        return ViewClicksKt.clicks(view);
    }
}
