/*
 * A card-shaped button with a label, optional colors and an optional end icon, set up from XML in
 * initView and later through its setters. The layout is inflated into this frame, and the text and
 * card views are looked up lazily from it. A tap on the card calls whichever listener is set at
 * that moment, so the listener can be assigned after construction.
 */
package com.dordario.eew.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.utils.IconicsExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import unnamed.ContextUtilsKt;
import unnamed.ViewExtensionsKt;

public final class CardViewButton extends FrameLayout {
    private View rootView;
    private Function0<Unit> clickListener;

    private final Lazy<TextView> btnText = LazyKt.lazy(() -> rootView.findViewById(R.id.card_button_text));

    private final Lazy<MaterialCardView> cardView = LazyKt.lazy(() -> rootView.findViewById(R.id.card_button_card));

    public CardViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        //Inflate View
        rootView = ContextUtilsKt.inflateLayout(context, 2131558686, this, true);

        // Load attributes
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardViewButton);
            String buttonText = typedArray.getString(1);
            // White is both the fallback and the sign that nothing was set: an attribute of
            // exactly white is skipped and the layout's own color stays, while any other color
            // such as #FF000000 is applied.
            int cardColor = typedArray.getColor(0, Color.WHITE);
            int textColor = typedArray.getColor(2, Color.WHITE);
            String endDrawable = typedArray.getString(3);

            getBtnText().setText(buttonText);
            if (cardColor != Color.WHITE) {
                getCardView().setCardBackgroundColor(cardColor);
            }

            if (textColor != Color.WHITE) {
                getBtnText().setTextColor(textColor);
            }

            if (endDrawable != null && endDrawable.length() != 0) {
                // The prefix of the icon name selects the registered font; if no font matches, a
                // null icon is passed on.
                ITypeface typeface = Iconics.findFont(IconicsExtensionsKt.getIconPrefix(endDrawable), null);
                com.mikepenz.iconics.typeface.IIcon icon = typeface != null ? typeface.getIcon(endDrawable) : null;
                // The icon takes the text's current color, so it matches a text color applied just
                // above.
                ViewExtensionsKt.setIconicEndDrawable(getBtnText(), icon, getBtnText().getCurrentTextColor());
            }
            typedArray.recycle();
        }

        getCardView().setOnClickListener(view -> {
            Function0<Unit> onClickListener = getOnClickListener();
            if (onClickListener != null) {
                onClickListener.invoke();
            }
        });
    }

    public static View getRootView(CardViewButton owner) {
        return owner.rootView;
    }

    private TextView getBtnText() {
        return btnText.getValue();
    }

    private MaterialCardView getCardView() {
        return cardView.getValue();
    }

    public final Function0<Unit> getOnClickListener() {
        return clickListener;
    }

    /**
     * The icon is tinted with the text color current at this call, so set the text color first.
     */
    public final void setButtonIcon(com.mikepenz.iconics.typeface.IIcon icon) {
        ViewExtensionsKt.setIconicEndDrawable(getBtnText(), icon, getBtnText().getCurrentTextColor());
    }

    public final void setButtonText(int resId) {
        getBtnText().setText(resId);
    }

    public final void setButtonText(String text) {
        getBtnText().setText(text);
    }

    /**
     * Takes a color resource id and resolves it, unlike the XML attributes, which are already
     * colors.
     */
    public final void setButtonTextColor(int colorRes) {
        int color = ContextUtilsKt.getColorCompat(getContext(), colorRes);
        getBtnText().setTextColor(color);
    }

    public final void setCardColor(int colorRes) {
        int color = ContextUtilsKt.getColorCompat(getContext(), colorRes);
        getCardView().setCardBackgroundColor(color);
    }

    /**
     * This overload takes a Function0, not a View.OnClickListener, and only affects taps on the
     * card.
     */
    public final void setOnClickListener(Function0<Unit> listener) {
        clickListener = listener;
    }
}
