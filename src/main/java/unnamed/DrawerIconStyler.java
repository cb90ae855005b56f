package unnamed;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Passes the drawable, a fixed resource id and the CounterValue's value at invoke time to the
 * iconics helpers.
 */
final class DrawerIconStyler extends ArityLambda implements Function1 {
    final CounterValue counter;

    DrawerIconStyler(CounterValue counterValue) {
        super(1);
        this.counter = counterValue;
    }

    @Override
    public Object invoke(Object o) {
        applyIconStyle((IconicsDrawable) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void applyIconStyle(IconicsDrawable drawable) {
        com.mikepenz.iconics.utils.b.a(drawable, 2131099799);
        com.mikepenz.iconics.utils.b.b(drawable, this.counter.value);
    }
}
