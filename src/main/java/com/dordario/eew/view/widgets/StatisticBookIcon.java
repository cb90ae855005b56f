/*
 * Clickable FrameLayout that inflates a layout into itself and can set its image from the first
 * styled attribute. Taps on the root are forwarded to a Kotlin callback. Child views come from two
 * lazy properties. setAsActive ties the indicator frame's visibility to a flag, and
 * setClickListener stores the single callback that root taps invoke.
 */
package com.dordario.eew.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordario.eew.R;

import kotlin.Lazy;

import unnamed.ContextUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewExtensionsKt;

public final class StatisticBookIcon extends FrameLayout {
    private final Lazy imageViewLazy = kotlin.LazyKt.lazy(new StatisticIconProperty(this));
    private final Lazy indicatorLazy = kotlin.LazyKt.lazy(new StatisticFrameProperty(this));
    private View rootView;
    /**
     * Null until setClickListener is called; taps before that do nothing.
     */
    private Function0<kotlin.Unit> clickListener;

    /**
     * attrs is checked non-null, so initView always reads the drawable attribute.
     */
    public StatisticBookIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        initView(context, attrs);
    }

    // Gives the lazy view holders access to the inflated layout.
    public static final View getRootView(StatisticBookIcon icon) {
        return icon.rootView;
    }

    private final void initView(Context context, AttributeSet attrs) {
        // Later steps read rootView and throw if it is null, so inflation has to come first.
        rootView = ContextUtilsKt.inflateLayout(context, 2131558690, this, true);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StatisticBookIcon);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttributes(attrs, R.styleable.StatisticBookIcon)");

            // -1 means no drawable was given; the image then keeps whatever the layout sets.
            int drawable = attributes.getResourceId(0, -1);

            if (drawable != -1) {
                getImageView().setImageResource(drawable);
            }

            attributes.recycle();
        }

        View view = rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        view.setOnClickListener(view1 -> onRootClick(this, view1));
    }

    private static final void onRootClick(StatisticBookIcon this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<kotlin.Unit> listener = this$0.clickListener;

        if (listener != null) {
            listener.invoke();
        }
    }

    private final ImageView getImageView() {
        Object value = imageViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-imageView>(...)");
        return (ImageView) value;
    }

    private final FrameLayout getIndicator() {
        Object value = indicatorLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-indicator>(...)");
        return (FrameLayout) value;
    }

    /**
     * Only the indicator frame changes; the image stays as it was set.
     */
    public final void setAsActive(boolean active) {
        ViewExtensionsKt.setVisibleOrInvisible(getIndicator(), active);
    }

    /**
     * Replaces any earlier listener, so only the latest one runs on a tap.
     */
    public final void setClickListener(Function0<kotlin.Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        clickListener = listener;
    }
}
