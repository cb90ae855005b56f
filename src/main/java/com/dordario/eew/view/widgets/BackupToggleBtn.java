/*
 * A card-shaped toggle button: the constructor inflates its layout into this frame, reads the
 * label from XML and sets a click handler on the card. Each tap flips the active flag, recolors
 * card and text through setAsActive, then passes the new state to the listener if one is set. The
 * text and card views are looked up lazily from the inflated root, so they work only after
 * initView has inflated it.
 */
package com.dordario.eew.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.google.android.material.card.MaterialCardView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import unnamed.ContextUtilsKt;

public final class BackupToggleBtn extends FrameLayout {
    private View rootView;
    private Function1<? super Boolean, Unit> clickListener;
    private boolean active;

    private final Lazy<TextView> btnText = LazyKt.lazy(() -> rootView.findViewById(R.id.backup_toggle_text));

    private final Lazy<MaterialCardView> cardView = LazyKt.lazy(() -> rootView.findViewById(R.id.backup_toggle_card));

    public BackupToggleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        //Inflate View
        rootView = ContextUtilsKt.inflateLayout(context, 2131558685, this, true);

        // Load attributes
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackupToggleBtn);
            String buttonText = typedArray.getString(0);

            getBtnText().setText(buttonText);
            // The TypedArray must be recycled after its values are read; index 0 of the styleable
            // holds the label.
            typedArray.recycle();
        }

        //Listeners
        getCardView().setOnClickListener(view -> {
            active = !active;
            setAsActive(active);
            Function1<? super Boolean, Unit> listener = clickListener;
            if (listener != null) {
                listener.invoke(active);
            }
        });
    }

    public static View getRootView(BackupToggleBtn owner) {
        return owner.rootView;
    }

    private TextView getBtnText() {
        return btnText.getValue();
    }

    private MaterialCardView getCardView() {
        return cardView.getValue();
    }

    /**
     * Setting the state here never calls the listener, so only taps notify it; a tap on an
     * inactive button calls setAsActive(true) and then the listener with true.
     */
    public final void setAsActive(boolean active) {
        this.active = active;
        int textColor;
        int viewColor;
        if (active) {
            textColor = ContextUtilsKt.getColorCompat(getContext(), 2131100065);
            viewColor = ContextUtilsKt.getColorCompat(getContext(), 2131100064);
        } else {
            textColor = ContextUtilsKt.getColorCompat(getContext(), 2131100048);
            viewColor = ContextUtilsKt.getColorCompat(getContext(), 2131099730);
        }

        getCardView().setCardBackgroundColor(viewColor);
        getBtnText().setTextColor(textColor);
    }

    public final void setClickListener(Function1<? super Boolean, Unit> listener) {
        clickListener = listener;
    }
}
