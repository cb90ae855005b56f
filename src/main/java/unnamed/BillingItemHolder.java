/*
 * Binds one download row of the billing list. The holder keeps the DownloadItem it was built with,
 * and on bind it lets the base holder run first and then decorates the row's button. The button
 * gets a white download icon at its end and a click listener that calls the presenter's
 * onPurchaseComplete, so a click never reads the held item.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import kotlin.jvm.internal.Intrinsics;

public final class BillingItemHolder extends BaseItemHolder<BillingItem.DownloadItem> {
    private final BillingItem.DownloadItem item;

    public BillingItemHolder(BillingItem.DownloadItem item) {
        super();
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }

    @Override
    public void bind(View view, final BillingPresenter presenter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        super.bind(view, presenter);
        int buttonId = R.id.row_billing_item_btn;
        // The button is looked up once for the icon and once for the listener; a layout without
        // that id skips both steps without error.
        TextView textView = (TextView) view.findViewById(buttonId);
        if (textView != null) {
            ViewExtensionsKt.setIconicEndDrawable(textView, GoogleMaterial.Icon.gmd_file_download, Color.WHITE);
        }
        TextView textView2 = (TextView) view.findViewById(buttonId);
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    BillingItemHolder.onDownloadClicked(presenter, view2);
                }
            });
        }
    }

    private static final void onDownloadClicked(BillingPresenter presenter, View view) {
        Intrinsics.checkNotNullParameter(presenter, "$presenter");
        presenter.onPurchaseComplete();
    }

    @Override
    public BillingItem.DownloadItem getItem() {
        return this.item;
    }
}
