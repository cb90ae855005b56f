/*
 * On each bind the field is refilled from the item's token and the error line is set from its
 * token index. The button reads, trims and sends the field's current text to the presenter's
 * purchaseProduct.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The purchase-code restore row: the code typed (kept on the item, so a redraw keeps it), the
 * message of the last check under it (the item's token index, a string resource, -1 for none),
 * and the button that sends the code to the server.
 */
public final class RestoreTokenBinder extends BaseBinder<BillingItem.RestoreItem.RestoreTokenItem> {
    private final BillingItem.RestoreItem.RestoreTokenItem item;

    public RestoreTokenBinder(BillingItem.RestoreItem.RestoreTokenItem item) {
        this.item = item;
    }

    @Override
    public BillingItem.RestoreItem.RestoreTokenItem getItem() {
        return item;
    }

    @Override
    public void bind(View view, BillingPresenter presenter) {
        EditText input = view.findViewById(R.id.row_billing_restore_token);
        if (input != null) {
            input.setText(item.getToken());
        }
        TextInputLayout layout = view.findViewById(R.id.row_billing_restore_token_layout);
        if (layout != null) {
            // -1 clears the error; any other value is read as a string resource id, so it must
            // name a real string or getString throws.
            layout.setError(item.getTokenIndex() == -1 ? null : view.getContext().getString(item.getTokenIndex()));
        }
        TextView button = view.findViewById(R.id.row_billing_restore_token_btn);
        if (button != null) {
            button.setOnClickListener(it -> {
                // The text is read at click time, not at bind time: '  AB12 ' sends 'AB12', and a
                // missing field or null text sends an empty string.
                Editable text = input == null ? null : input.getText();
                presenter.purchaseProduct(text == null ? "" : text.toString().trim());
            });
        }
    }
}
