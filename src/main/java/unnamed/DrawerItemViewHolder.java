/*
 * Provides RecyclerView view holders for drawer rows and dividers. bindItem does nothing in the
 * base class and in the divider holder. The row holder fills in the text, icon, click handling and
 * badge from an IconSpec.ConfigurableIcon, and gives ResourceIcon rows a larger text size, extra
 * vertical padding and a different icon size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

public abstract class DrawerItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The marker argument is ignored; this constructor only lets the nested subclasses reach the
     * private one.
     */
    public DrawerItemViewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {
        this(view);
    }

    private DrawerItemViewHolder(View view) {
        super(view);
    }

    public void bindItem(IconSpec item, Function1<? super Integer, kotlin.Unit> clickListener) {
    }

    public static final class DrawerRowViewHolder extends DrawerItemViewHolder {
        private final View containerView;

        private static void onRowClick(Function1 clickListener, IconSpec.ConfigurableIcon configurableIcon, View view) {
            clickListener.invoke(configurableIcon.getIconRes());
        }

        public DrawerRowViewHolder(View view) {
            super(view, null);
            this.containerView = view;
        }

        public View getContainerView() {
            return this.containerView;
        }

        @Override
        public void bindItem(IconSpec item, Function1<? super Integer, kotlin.Unit> clickListener) {
            // Every item bound to a row holder must be a ConfigurableIcon, or this cast throws
            // ClassCastException.
            final IconSpec.ConfigurableIcon configurableIcon = (IconSpec.ConfigurableIcon) item;
            Context context = getContainerView().getContext();
            ((TextView) getContainerView().findViewById(R.id.drawer_row_text)).setText(configurableIcon.getPosition());
            // The size resource sits in a mutable holder so that the DrawerIconStyler built below
            // reads whichever value the ResourceIcon branch leaves.
            final CounterValue counterValue = new CounterValue();
            counterValue.value = 2131165403;
            // ResourceIcon rows switch to the second size resource, set the text size in sp from
            // an integer resource, and use the same pixel padding at top and bottom while keeping
            // the left and right padding.
            if (item instanceof IconSpec.ResourceIcon) {
                counterValue.value = 2131165404;
                int integer = this.itemView.getContext().getResources().getInteger(2131427345);
                TextView textView = (TextView) getContainerView().findViewById(R.id.drawer_row_text);
                textView.setTextSize(2, integer);
                int dimensionPixelSize = this.itemView.getContext().getResources().getDimensionPixelSize(2131165407);
                getContainerView().setPadding(getContainerView().getPaddingLeft(), dimensionPixelSize, getContainerView().getPaddingRight(), dimensionPixelSize);
            }
            IconicsImageView iconicsImageView = (IconicsImageView) getContainerView().findViewById(R.id.drawer_row_icon);
            iconicsImageView.setIcon(ImageExtensionsKt.iconPlain(context, configurableIcon.getIcon()).apply(new DrawerIconStyler(counterValue)));
            // The click reports the item's icon resource to clickListener, not the adapter
            // position.
            getContainerView().setOnClickListener(v -> onRowClick(clickListener, configurableIcon, v));
            // Text is written only for values above zero, but visibility uses >= 0. So zero shows
            // the badge with the text it already holds, and negative values hide it.
            if (configurableIcon.getColorRes() > 0) {
                ((TextView) getContainerView().findViewById(R.id.drawer_row_badge)).setText(String.valueOf(configurableIcon.getColorRes()));
            }
            TextView textView2 = (TextView) getContainerView().findViewById(R.id.drawer_row_badge);
            ViewExtensionsKt.setVisibleOrGone(textView2, configurableIcon.getColorRes() >= 0);
        }
    }

    public static final class DividerViewHolder extends DrawerItemViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView, null);
        }
    }
}
