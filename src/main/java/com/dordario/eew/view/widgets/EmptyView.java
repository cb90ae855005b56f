/*
 * Inflates its empty-state layout into itself and offers a setter for each part; child views are
 * found lazily on first use, and the action button becomes visible as soon as it gets text or a
 * click listener.
 */
package com.dordario.eew.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordario.eew.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Empty-state view: an icon, a title, a subtitle and an action button, centred. The icon and the
 * button stay hidden until an icon, a button text or a button listener is set.
 */
public final class EmptyView extends FrameLayout {
    /**
     * Set by initView; inflate with attachToRoot true returns the parent passed in, so this field
     * refers to the EmptyView itself.
     */
    private View rootView;
    /**
     * When null, a click on the button does nothing.
     */
    private Function1<? super View, Unit> ctaButtonClickListener;

    // Each holder looks its view up in rootView on first access, after initView.
    private final Lazy<ImageView> icon = LazyKt.lazy(new EmptyViewIconHolder(this));

    private final Lazy<TextView> title = LazyKt.lazy(new EmptyViewTitleHolder(this));

    private final Lazy<TextView> subtitle = LazyKt.lazy(new EmptyViewSubtitleHolder(this));

    private final Lazy<TextView> action = LazyKt.lazy(new EmptyViewActionHolder(this));

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before any getter: the lazy holders look up views inside rootView, and initView
        // itself forces the action lookup.
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, true);

        // The listener is read at click time, so one set later still takes effect.
        getAction().setOnClickListener(view -> {
            Function1<? super View, Unit> listener = ctaButtonClickListener;
            if (listener != null) {
                listener.invoke(view);
            }
        });
    }

    /**
     * A static accessor that hands the inflated root to code outside the instance.
     */
    public static View getRootView(EmptyView owner) {
        return owner.rootView;
    }

    private ImageView getIcon() {
        return icon.getValue();
    }

    private TextView getTitle() {
        return title.getValue();
    }

    private TextView getSubtitle() {
        return subtitle.getValue();
    }

    private TextView getAction() {
        return action.getValue();
    }

    public final void setTitle(int textRes) {
        getTitle().setText(textRes);
    }

    public final void setSummaryText(String text) {
        getSubtitle().setText(text);
    }

    /**
     * colorRes is a color resource id, not a color value.
     */
    public final void setSummaryTextColor(int colorRes) {
        // ContextCompat.getColor resolves the id against this view's context; passing a raw color
        // value instead would fail the resource lookup.
        getSubtitle().setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public final void setCtaButtonText(int textRes) {
        getAction().setText(textRes);
        // Showing the button here works one way only; no setter in this class hides it again.
        getAction().setVisibility(View.VISIBLE);
    }

    /**
     * drawableRes is a drawable resource id.
     */
    public final void setButtonBackground(int drawableRes) {
        getAction().setBackgroundResource(drawableRes);
    }

    public final void setOnCtaButtonClickListener(Function1<? super View, Unit> listener) {
        ctaButtonClickListener = listener;
        // Even a null listener makes the button visible, although clicks then do nothing.
        getAction().setVisibility(View.VISIBLE);
    }
}
