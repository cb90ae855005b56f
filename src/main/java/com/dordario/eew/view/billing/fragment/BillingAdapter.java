/*
 * Shows billing items in a list, with each row binding a title, a description, a title colour, a
 * back button and a content view built for its item. The adapter owns a mutable copy of the items.
 * updateItems swaps the whole list and updateItemAt replaces one row, and both notify the list so
 * the rows are rebound. Clicks on a row's back button are forwarded to the shared presenter.
 */
package com.dordario.eew.view.billing.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;
import com.dordario.eew.view.billing.fragment.objects.BillingItemsBuilder;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.BaseViewHolder;
import unnamed.ContextUtilsKt;
import unnamed.ItemAdapter;
import unnamed.ItemContentFactory;
import unnamed.ViewExtensionsKt;

public final class BillingAdapter extends ItemAdapter<BillingItem, BillingPresenter, BillingAdapter.BillingViewHolder> {

    @Override
    public int getLayoutId() {
        return 2131558622;
    }

    /**
     * Clears and refills the same backing list instead of assigning a new one, then redraws every
     * row because any position may have changed.
     */
    private void replaceItems(final List<? extends BillingItem> items) {
        getItems().clear();
        getItems().addAll(items);
        notifyDataSetChanged();
    }

    public BillingAdapter(List<? extends BillingItem> itemList, BillingPresenter presenter) {
        // toMutableList copies the caller's list, so the adapter can clear, add and set entries
        // without altering the list it was given.
        super(CollectionsKt.toMutableList(itemList), presenter);
    }

    @Override
    public BillingViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BillingViewHolder(createView(parent));
    }

    public final void updateItemAt(final int position, final BillingItem item) {
        // Out-of-range positions are ignored: with three items, position 3 or -1 changes nothing
        // and sends no notification.
        if (position >= 0 && position < getItems().size()) {
            this.getItems().set(position, item);
            this.notifyItemChanged(position);
        }
    }

    public final void updateItems(final BillingItemsBuilder stateItem) {
        replaceItems(stateItem.getItems());
    }

    public static final class BillingViewHolder extends BaseViewHolder<BillingItem, BillingPresenter> {

        /**
         * Created once per holder and reused on every bind to build the item's content view.
         */
        private final ItemContentFactory contentFactory = new ItemContentFactory(this);

        public BillingViewHolder(final View view) {
            super(view);
        }

        /**
         * Title and description are set from string resources, and the title colour is resolved
         * from the item's colour resource through the view's context.
         */
        private final void bindTexts(final View view, final BillingItem item) {
            final TextView row_billing_item_title = view.findViewById(R.id.row_billing_item_title);
            if (row_billing_item_title != null) {
                row_billing_item_title.setText(item.getTitleRes());
            }
            final TextView row_billing_item_text = view.findViewById(R.id.row_billing_item_text);
            if (row_billing_item_text != null) {
                row_billing_item_text.setText(item.getDescriptionRes());
            }
            final TextView row_billing_item_title2 = view.findViewById(R.id.row_billing_item_title);
            if (row_billing_item_title2 != null) {
                Context context = view.getContext();
                row_billing_item_title2.setTextColor(ContextUtilsKt.getColorCompat(context, item.getTextColorRes()));
            }
        }

        private final void bindBackButton(final View view, final BillingItem item, final BillingPresenter presenter) {
            final IconicsImageView row_billing_item_back_btn2 = view.findViewById(R.id.row_billing_item_back_btn);
            if (row_billing_item_back_btn2 != null) {
                row_billing_item_back_btn2.setOnClickListener(clickedView -> onBackButtonClick(presenter, clickedView));
            }
            final IconicsImageView row_billing_item_back_btn4 = view.findViewById(R.id.row_billing_item_back_btn);
            if (row_billing_item_back_btn4 != null) {
                // The back button shows only for a selected item and is removed from the layout
                // otherwise; its click listener is set in both cases.
                ViewExtensionsKt.setVisibleOrGone((View) row_billing_item_back_btn4, item.isSelected());
            }
        }

        private static final void onBackButtonClick(final BillingPresenter presenter, final View view) {
            presenter.onBackClick();
        }

        private final void bindContent(final View view, final BillingItem item, final BillingPresenter presenter) {
            final View content = this.contentFactory.create(item, presenter);
            final FrameLayout row_billing_item_content = view.findViewById(R.id.row_billing_item_content);
            if (row_billing_item_content != null) {
                // Holders are recycled, so the previous item's content is removed first; without
                // this, each rebind would stack another view in the frame.
                row_billing_item_content.removeAllViews();
            }
            final FrameLayout row_billing_item_content2 = view.findViewById(R.id.row_billing_item_content);
            if (row_billing_item_content2 != null) {
                row_billing_item_content2.addView(content);
            }
        }

        @Override
        public void bind(final BillingItem item, final BillingPresenter presenter) {
            // Texts, the back button and the content are bound in that order each time a row is
            // shown, all against the same container view.
            bindTexts(this.getContainerView(), item);
            bindBackButton(this.getContainerView(), item, presenter);
            bindContent(this.getContainerView(), item, presenter);
        }
    }
}
