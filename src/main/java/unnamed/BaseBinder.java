/*
 * getItem exposes the bound item; bind fills the given view from it and wires the view's clicks to
 * the presenter.
 */
package unnamed;

import android.view.View;

import com.dordario.eew.view.billing.fragment.BillingPresenter;

/**
 * Binds one billing row's content view (ItemContentFactory inflates it from the item's layout)
 * to its item; clicks go to the billing presenter.
 */
public abstract class BaseBinder<T> {
    public abstract T getItem();

    public abstract void bind(View view, BillingPresenter presenter);
}
