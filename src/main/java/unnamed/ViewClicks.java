package unnamed;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;

public final class ViewClicks {
    /**
     * Forwards unchanged to ViewClicksWhenKt.clicksWhen; no filtering is added here.
     */
    public static final Observable<Unit> clicksWhen(final View view, final ValueProvider<Boolean> posIcn) {
        return ViewClicksWhenKt.clicksWhen(view, posIcn);
    }

    public static final Observable<Unit> clicks(final View view) {
        return ViewClicksKt.clicks(view);
    }
}
