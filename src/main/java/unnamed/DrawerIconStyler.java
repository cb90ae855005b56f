/*
 * Styles an IconicsDrawable as a one-argument function object. invoke casts its argument, applies
 * a fixed colour resource, and applies a size resource read from the shared CounterValue at the
 * moment it runs. It then returns Unit.
 */
package unnamed;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class DrawerIconStyler extends Lambda implements Function1 {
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
        IconicsConvertersKt.setColorRes(drawable, 2131099799);
        IconicsConvertersKt.setSizeRes(drawable, this.counter.value);
    }
}
