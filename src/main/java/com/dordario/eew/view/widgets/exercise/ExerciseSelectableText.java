/*
 * Inflates its layout, applies text, size, color and type from XML attributes, then keeps a
 * checked flag that a root click toggles before reporting the new state to onTextSelectedCallback.
 * setChecked and setUnchecked drive the selection look: in ICONIC mode a check box icon changes,
 * and in BORDER mode a background panel appears while the icon is gone. showCheckedState and
 * showCloseState paint a result look, a check or close icon with its color, without touching the
 * checked flag. An explicit text color from the attributes overrides the per-state colors.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import unnamed.ContextUtilsKt;
import kotlin.jvm.functions.Function1;
import unnamed.ImageExtensionsKt;
import unnamed.TextUtils2;
import unnamed.ViewExtensionsKt;

/**
 * Selectable text item that keeps a checked/unchecked state and reports it through a callback.
 * It is shown either with a check box icon (iconic mode) or with a border (border mode).
 */
public final class ExerciseSelectableText extends LinearLayout {

	/**
	 * Resolved on the first getTextView or getIconView call; initView only makes such calls after
	 * the layout is inflated.
	 */
	private final Lazy textView$delegate = LazyKt.lazy(new ExerciseTextLookup(this));
	private final Lazy iconView$delegate = LazyKt.lazy(new ExerciseIconLookup(this));
	private View view;
	private boolean clickable = true;
	private String text = "";
	/**
	 * -1 means no color attribute was given; applyTextColor then uses the per-state color
	 * resource.
	 */
	private int textColor = -1;
	/**
	 * 0 selects ICONIC and any other value BORDER, per getSelectableType.
	 */
	private int selectableType;
	private Function1<? super Boolean, Unit> onTextSelectedCallback;
	private boolean checked;

	public ExerciseSelectableText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	// Gives the inflated root view to helpers outside this class.
	public static final View accessView(ExerciseSelectableText text) {
		return text.view;
	}

	private final int resolveColor(int colorResId) {
		Context context = getContext();
		return ContextUtilsKt.getColorCompat(context, colorResId);
	}

	private final void initView(Context context, AttributeSet attrs) {
		this.view = ContextUtilsKt.inflateLayout(context, R.layout.layout_exercise_selectable_text, this, true);

		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExerciseSelectableText);

			// Defaults of -1 for size and color mark those attributes as absent; clickable
			// defaults to true and type to 0, which is ICONIC.
			int textSize = attributes.getDimensionPixelOffset(3, -1);
			clickable = attributes.getBoolean(0, true);
			selectableType = attributes.getInt(4, 0);
			String attributeText = attributes.getString(1);
			text = attributeText == null ? "" : attributeText;
			textColor = attributes.getColor(2, -1);

			if (textSize != -1) {
				// Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value read above.
				getTextView().setTextSize(0, textSize);
			}

			getTextView().setText(text);

			if (!StringsKt.isBlank(text) && TextUtils2.containsArabic(text)) {
				getTextView().setTypeface(ContextUtilsKt.getTypefaceRes(context, R.font.aref_ruqa_regular));
			}

			if (textColor != -1) {
				getTextView().setTextColor(textColor);
			}

			attributes.recycle();
		}

		// Runs even without attributes, so every instance starts unchecked with its state colors
		// and icon set.
		setUnchecked();

		// With clickable false no listener is set, so only code calling setChecked or setUnchecked
		// changes the state.
		if (clickable) {
			view.setOnClickListener(v -> onRootClicked(this, v));
		}
	}

	public final boolean isChecked() {
		return checked;
	}

	private final IconicsImageView getIconView() {
		Object value = iconView$delegate.getValue();
		return (IconicsImageView) value;
	}

	private final ExerciseSelectableText.SelectableType getSelectableType() {
		return this.selectableType == 0 ? ExerciseSelectableText.SelectableType.ICONIC : ExerciseSelectableText.SelectableType.BORDER;
	}

	private final TextView getTextView() {
		Object value = textView$delegate.getValue();
		return (TextView) value;
	}

	public final Function1<Boolean, Unit> getOnTextSelectedCallback() {
		return (Function1<Boolean, Unit>) onTextSelectedCallback;
	}

	/**
	 * Ignores the textColor attribute and leaves the checked flag as it is.
	 */
	public final void showCheckedState() {
		getTextView().setBackgroundResource(android.R.color.transparent);
		TextView textView = getTextView();
		Context context = getContext();
		textView.setTextColor(ContextUtilsKt.getColorCompat(context, 2131099822));
		showCheckIcon();
	}

	public final void setUnchecked() {
		this.checked = false;
		int color = applyTextColor(2131100048);

		getTextView().setBackgroundResource(android.R.color.transparent);

		// Border mode only needs the transparent background; it has no icon.
		if (!isIconic()) {
			return;
		}

		applyIcon(GoogleMaterial.Icon.gmd_check_box_outline_blank, color);
	}

	public final void setChecked() {
		this.checked = true;
		int color = applyTextColor(2131099823);

		// In border mode the checked look is the panel background instead of an icon.
		if (!isIconic()) {
			getTextView().setBackgroundResource(R.drawable.bg_panel_selectable_text);
			return;
		}

		getTextView().setBackgroundResource(android.R.color.transparent);

		applyIcon(GoogleMaterial.Icon.gmd_check_box, color);
	}

	private final void showCheckIcon() {
		applyIcon(GoogleMaterial.Icon.gmd_check, resolveColor(2131099822));
	}

	public final void showCloseState() {
		getTextView().setBackgroundResource(android.R.color.transparent);
		TextView textView = getTextView();
		Context context = getContext();
		textView.setTextColor(ContextUtilsKt.getColorCompat(context, 2131099824));
		showCloseIcon();
	}

	public final void setOnTextSelectedCallback(Function1<? super Boolean, Unit> callback) {
		this.onTextSelectedCallback = callback;
	}

	public final void setText(String value) {
		this.text = value;
		getTextView().setText(value);

		if (TextUtils2.containsArabic(value)) {
			TextView textView = getTextView();
			Context context = getContext();
			textView.setTypeface(ContextUtilsKt.getTypefaceRes(context, R.font.aref_ruqa_regular));
		}
	}

	/**
	 * Resolves the string resource, then does the same as setText(String).
	 */
	public final void setText(int textRes) {
		String value = getContext().getString(textRes);
		this.text = value;
		getTextView().setText(value);

		if (TextUtils2.containsArabic(value)) {
			TextView textView = getTextView();
			Context context = getContext();
			textView.setTypeface(ContextUtilsKt.getTypefaceRes(context, R.font.aref_ruqa_regular));
		}
	}

	/**
	 * Toggles first, then reports the new state: clicking an unchecked item calls setChecked and
	 * invokes the callback with true.
	 */
	private static void onRootClicked(ExerciseSelectableText this$0, View view) {
		if (!this$0.isChecked()) {
			this$0.setChecked();
		} else {
			this$0.setUnchecked();
		}
		Function1<Boolean, Unit> callback = this$0.getOnTextSelectedCallback();
		if (callback != null) {
			callback.invoke(this$0.isChecked());
		}
	}

	private final int applyTextColor(int colorResId) {
		// Also sets icon visibility for the mode, so every state change keeps the icon gone in
		// BORDER mode.
		ViewExtensionsKt.setVisibleOrGone(getIconView(), this.isIconic());
		int resolvedColor = this.textColor;
		if (resolvedColor == -1) {
			Context context = this.getContext();
			resolvedColor = ContextUtilsKt.getColorCompat(context, colorResId);
		}
		this.getTextView().setTextColor(resolvedColor);
		return resolvedColor;
	}

	private final void showCloseIcon() {
		applyIcon(GoogleMaterial.Icon.gmd_close, resolveColor(2131099824));
	}

	private final boolean isIconic() {
		return getSelectableType() == ExerciseSelectableText.SelectableType.ICONIC;
	}

	private final void applyIcon(IIcon icon, int color) {
		// Makes the icon visible in either mode, so showCheckedState and showCloseState show it
		// even in BORDER mode.
		ViewExtensionsKt.show(getIconView());
		IconicsImageView iconView = getIconView();
		Context context = getContext();
		// IconSizeConfigurator sets the icon's size and tints it with the given color.
		iconView.setIcon(ImageExtensionsKt.iconPlain(context, icon).apply(new IconSizeConfigurator(color)));
	}

	public enum SelectableType {
		ICONIC,
		BORDER
	}
}
