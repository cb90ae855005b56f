package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;

/**
 * Row with item description.
 */
public final class BillingRow extends BaseBinder<BillingItem.PurchaseItem> {
    private final BillingItem.PurchaseItem item;

    /**
     * BillingRow constructor.
     *
     * @param item {@link BillingItem.PurchaseItem} current item
     */
    public BillingRow(final BillingItem.PurchaseItem item) {
        super();
        this.item = item;
    }

    /**
     * Bind view content.
     *
     * @param container {@link View} container
     * @param presenter {@link BillingPresenter} for item interaction
     */
    @Override
    public void bind(final View container, final BillingPresenter presenter) {
        // The order matters. bindPrice writes the regular price first, and bindOfferPrice then
        // reads that text back to strike it through.
        bindPrice(container);
        bindButtons(container, presenter);
    }

    /**
     * Bind prices to views.
     *
     * @param container {@link View} container
     */
    private void bindPrice(final View container) {
        // The regular price is formatted from the sku index and the item's notice resource.
        String price = ContextUtilsKt.formatIntString(container.getContext(), getItem().getSkuIndex(), getItem().getNoticeRes());
        TextView priceContainer = (TextView) container.findViewById(R.id.row_billing_purchase_price);
        if (priceContainer != null) {
            priceContainer.setText(price);
        }

        bindOfferPrice(container);
    }

    /**
     * Bind offer price views.
     *
     * @param container {@link View} container
     */
    private void bindOfferPrice(View container) {
        TextView priceContainer = (TextView) container.findViewById(R.id.row_billing_purchase_price_offer);
        if (priceContainer != null) {
            String subtitle = getItem().getSubtitle();
            // The offer view is visible only when the subtitle is non-null and the f.j test is
            // false. This is the same test that gates the offer text below, so visibility and
            // content stay in step.
            boolean withOffer = !(subtitle == null || kotlin.text.StringsKt.isBlank(subtitle));
            ViewExtensionsKt.setVisibleOrGone(priceContainer, withOffer);
        }

        String subtitle = getItem().getSubtitle();
        if (!(subtitle == null || kotlin.text.StringsKt.isBlank(subtitle))) {
            Context context = container.getContext();
            // The offer price is formatted from the order index with a fixed string resource.
            final String offerPrice = ContextUtilsKt.formatIntString(
                    context, getItem().getOrderIndex(), 2131886922
            );
            priceContainer = (TextView) container.findViewById(R.id.row_billing_purchase_price_offer);
            if (priceContainer != null) {
                priceContainer.setText(offerPrice);
            }

            // Stays empty if the regular price view is missing, and the span then covers zero
            // characters.
            CharSequence text = "";
            priceContainer = (TextView) container.findViewById(R.id.row_billing_purchase_price);
            if (priceContainer != null) {
                CharSequence current = priceContainer.getText();
                if (current != null) {
                    text = current;
                }
            }
            // Strike through the regular price when an offer is shown
            final SpannableString priceString = new SpannableString(text);
            // The span covers the whole text. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
            // inserted at either end is not struck through.
            priceString.setSpan(new StrikethroughSpan(), 0, text.length(), 33);
            priceContainer = (TextView) container.findViewById(R.id.row_billing_purchase_price);
            if (priceContainer != null) {
                // Replaces the plain price with the struck version. Each bind rewrites plain text
                // first, so the strike-through is never applied twice.
                priceContainer.setText(priceString);
            }
        }
    }

    /**
     * Bind all buttons in item to presenter and make them clickable
     *
     * @param container {@link View} container
     * @param presenter {@link BillingPresenter} for item interaction
     */
    private void bindButtons(final View container, final BillingPresenter presenter) {
        TextView button = (TextView) container.findViewById(R.id.row_billing_purchase_btn);
        if (button != null) {
            // The primary button's visibility follows isEnabled, and the second button's
            // visibility follows isDiscountApplied.
            ViewExtensionsKt.setVisibleOrGone(button, getItem().isEnabled());
        }

        button = (TextView) container.findViewById(R.id.row_billing_purchase_btn_second);
        if (button != null) {
            ViewExtensionsKt.setVisibleOrGone(button, getItem().isDiscountApplied());
        }

        button = (TextView) container.findViewById(R.id.row_billing_purchase_btn_second);
        if (button != null) {
            button.setText(getItem().getActionRes());
        }

        // Listeners and icons are set even on buttons that were just hidden.
        bindButtonClicks(container, presenter);
        applyButtonIcons(container);
    }

    /**
     * Set end drawables on purchase buttons.
     *
     * @param container {@link View} container
     */
    private void applyButtonIcons(final View container) {
        // Each lookup is null-checked because the layout may lack either button.
        TextView button = (TextView) container.findViewById(R.id.row_billing_purchase_btn);
        if (button != null) {
            ViewExtensionsKt.setEndDrawableRes(
                    button, 2131230951
            );
        }
        button = (TextView) container.findViewById(R.id.row_billing_purchase_btn_second);
        if (button != null) {
            ViewExtensionsKt.setEndDrawableRes(
                    button, 2131231020
            );
        }
    }

    /**
     * Make all buttons in view clickable.
     *
     * @param container {@link View} container
     * @param presenter {@link BillingPresenter} for item interaction
     */
    private void bindButtonClicks(final View container, final BillingPresenter presenter) {
        TextView button = (TextView) container.findViewById(R.id.row_billing_purchase_btn);
        if (button != null) {
            button.setOnClickListener(v -> onPurchaseClicked(presenter, v));
        }

        button = (TextView) container.findViewById(R.id.row_billing_purchase_btn_second);
        if (button != null) {
            // Captures this row so the static handler reads the item's subtitle at click time.
            BillingRow billingRow = this;
            button.setOnClickListener(v -> onSecondPurchaseClicked(presenter, billingRow, v));
        }
    }

    /**
     * Perform logic when purchase button clicked.
     *
     * @param presenter {@link BillingPresenter} for item interaction
     * @param it        {@link View} clicked button
     */
    private static void onPurchaseClicked(BillingPresenter presenter, View it) {
        presenter.onViewDestroyed();
    }

    /**
     * Perform logic when the second purchase button clicked.
     *
     * @param presenter {@link BillingPresenter} for item interaction
     * @param it        {@link View} clicked button
     */
    private static void onSecondPurchaseClicked(BillingPresenter presenter, BillingRow owner, View it) {
        presenter.showPurchaseError(owner.getItem().getSubtitle());
    }

    public BillingItem.PurchaseItem getItem() {
        return item;
    }
}
