/*
 * Progress overlay that inflates a layout into itself, applies optional styled attributes for
 * text, root background, card look and auto-hide, then starts hidden. Its four child views come
 * from lazy properties. Callers pick dots mode with setLoadingVisible, or bar mode with
 * setProgressVisible plus setProgressValue. A tap on the root calls hideIfShown, which hides only
 * when autoHide is set.
 */
package com.dordario.eew.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordario.eew.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;
import com.google.android.material.card.MaterialCardView;

import kotlin.Lazy;
import kotlin.text.StringsKt;

import unnamed.ContextUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewExtensionsKt;

public final class ProgressView extends FrameLayout {
    /**
     * Each lazy runs its Property function once, on the first getValue, and keeps the view it
     * returns.
     */
    private final Lazy progressTextLazy = kotlin.LazyKt.lazy(new ProgressTextProperty(this));
    private final Lazy progressLazy = kotlin.LazyKt.lazy(new ProgressDotsProperty(this));
    private final Lazy progressBarLazy = kotlin.LazyKt.lazy(new ProgressBarProperty(this));
    private final Lazy cardViewLazy = kotlin.LazyKt.lazy(new ProgressCardProperty(this));
    /**
     * False unless attribute index 0 sets it; it decides whether a root tap hides the overlay.
     */
    private boolean autoHide;
    private View rootView;

    /**
     * attrs is checked non-null here, so initView's attribute branch always runs from this
     * constructor.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        initView(context, attrs);
    }

    // Gives the lazy view holders access to the inflated layout.
    public static final View getRootView(ProgressView view) {
        return view.rootView;
    }

    private final void initView(Context context, AttributeSet attrs) {
        // Later steps in this method read rootView and throw if it is still null, so inflation has
        // to come first.
        rootView = ContextUtilsKt.inflateLayout(context, 2131558617, this, true);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttributes(attrs, R.styleable.ProgressView)");

            String text = attributes.getString(2);
            // -1 marks an absent color resource; showCard defaults to true.
            int bgColor = attributes.getResourceId(1, -1);
            boolean showCard = attributes.getBoolean(3, true);
            autoHide = attributes.getBoolean(0, false);

            setTextIfPresent(getProgressText(), text);
            // Text counts as present only when it is non-null and not blank: "  " leaves the
            // layout's text untouched and hides the TextView.
            ViewExtensionsKt.setVisibleOrGone(getProgressText(), !(text == null || StringsKt.isBlank(text)));

            if (bgColor != -1) {
                View view = this.rootView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }

                view.setBackgroundColor(ContextUtilsKt.getColorCompat(context, bgColor));
            }

            // Without the card, its background turns transparent and its elevation drops to zero.
            if (!showCard) {
                getCardView().setCardBackgroundColor(ContextUtilsKt.getColorCompat(context, android.R.color.transparent));
                getCardView().setCardElevation(0f);
            }

            ViewExtensionsKt.hide(getProgressBar());
            // The TypedArray is released only after all four values have been read.
            attributes.recycle();
        }

        View view = rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        // A tap anywhere on the root goes to hideIfShown; its return value is ignored here.
        view.setOnClickListener(clicked -> onRootClick(this, clicked));

        ViewExtensionsKt.hide(this);
    }

    private static final void onRootClick(ProgressView this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hideIfShown();
    }

    /**
     * Null or blank text leaves the previous text in place, so callers pair this with hiding the
     * TextView.
     */
    private final void setTextIfPresent(TextView view, String text) {
        boolean isNull = text == null || StringsKt.isBlank(text);

        if (!isNull) {
            view.setText(text);
        }
    }

    private final MaterialCardView getCardView() {
        Object value = cardViewLazy.getValue();
        // Throws NullPointerException if the lazy produced null, before the cast.
        Intrinsics.checkNotNullExpressionValue(value, "<get-cardView>(...)");
        return (MaterialCardView) value;
    }

    private final DilatingDotsProgressBar getProgress() {
        Object value = progressLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-progress>(...)");
        return (DilatingDotsProgressBar) value;
    }

    private final ProgressBar getProgressBar() {
        Object value = progressBarLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-progressBar>(...)");
        return (ProgressBar) value;
    }

    private final TextView getProgressText() {
        Object value = progressTextLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-progressText>(...)");
        return (TextView) value;
    }

    // Returns whether the view is shown; it is only hidden when auto-hide is enabled.
    public final boolean hideIfShown() {
        // isShown is true only when this view and all its ancestors are visible. With autoHide
        // false, it returns true and nothing changes.
        boolean shown = isShown();

        if (shown) {
            if (autoHide) {
                setLoadingVisible(false);
            }
        }

        return shown;
    }

    /**
     * Loading mode: the bar is always hidden, and the dots are shown or hidden to match the
     * visible flag.
     */
    public final void setLoadingVisible(boolean visible) {
        ViewExtensionsKt.setVisibleOrGone(this, visible);
        ViewExtensionsKt.hide(getProgressBar());

        if (visible) {
            getProgress().show();
        } else {
            getProgress().hide();
        }
    }

    /**
     * Bar mode shows the bar and hides the dots even when visible is false; in that case the whole
     * view is gone.
     */
    public final void setProgressVisible(boolean visible) {
        ViewExtensionsKt.setVisibleOrGone(this, visible);
        ViewExtensionsKt.show(getProgressBar());
        getProgress().hide();
    }

    public final void setProgressValue(int progress, boolean indeterminate) {
        getProgressBar().setIndeterminate(indeterminate);
        getProgressBar().setProgress(progress);
    }

    public final void setProgressText(String text) {
        setTextIfPresent(getProgressText(), text);
        ViewExtensionsKt.setVisibleOrGone(getProgressText(), !(text == null || StringsKt.isBlank(text)));
    }

    /**
     * -1 means no text, so setProgressText(-1) clears the text and hides the view, while the
     * String overload keeps the old text. Any other value is used as a string resource id.
     */
    public final void setProgressText(int text) {
        if (text != -1) {
            getProgressText().setText(text);
        } else {
            getProgressText().setText("");
        }

        ViewExtensionsKt.setVisibleOrGone(getProgressText(), !(text == -1));
    }
}
