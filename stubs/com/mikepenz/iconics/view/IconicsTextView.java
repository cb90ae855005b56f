// Stand-in for com.mikepenz.iconics.view.IconicsTextView (the iconics-views library), written for
// this project: iconics-views is not served here. An AppCompatTextView that shows the iiv_start_,
// iiv_top_, iiv_end_ and iiv_bottom_ icons given in the layout (each styled over the iiv_all_*
// attributes, res/values/iconics_views_attrs.xml) as its compound drawables, built with
// iconics-core's IconicsAttrsExtractor, and renders "{prefix-icon}" placeholders in its text with
// iconics-core's Iconics.Builder (left as plain text when iconics can't style it).
package com.mikepenz.iconics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.context.IconicsAttrsExtractor;

/**
 * Builds the all-sides icon first so that each side given in the layout is extracted over it, and
 * calls setCompoundDrawablesRelativeWithIntrinsicBounds only when at least one side has its own
 * icon, so an iiv_all icon alone shows nothing and drawables from the android attributes are kept.
 * setText runs the Iconics builder only outside the layout editor and only on non-null text that
 * contains a brace, so other text passes through as it is. Each ids array follows the ICON to
 * AUTOMIRROR index order that extractor reads.
 */
public class IconicsTextView extends AppCompatTextView {
    private static final int ICON = 0, SIZE = 1, COLOR = 2, PADDING = 3, CONTOUR_COLOR = 4, CONTOUR_WIDTH = 5,
            BACKGROUND_COLOR = 6, CORNER_RADIUS = 7, BACKGROUND_CONTOUR_COLOR = 8, BACKGROUND_CONTOUR_WIDTH = 9,
            SHADOW_RADIUS = 10, SHADOW_DX = 11, SHADOW_DY = 12, SHADOW_COLOR = 13, ANIMATIONS = 14, AUTOMIRROR = 15;

    public IconicsTextView(Context context) {
        this(context, null);
    }

    public IconicsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconicsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null && !isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconicsTextView, defStyleAttr, 0);
            try {
                IconicsDrawable all = array.hasValue(R.styleable.IconicsTextView_iiv_all_icon)
                        ? extractor(context, array, allIds()).extract() : null;
                IconicsDrawable start = side(context, array, startIds(), all);
                IconicsDrawable top = side(context, array, topIds(), all);
                IconicsDrawable end = side(context, array, endIds(), all);
                IconicsDrawable bottom = side(context, array, bottomIds(), all);
                if (start != null || top != null || end != null || bottom != null) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
                }
            } finally {
                array.recycle();
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence shown = text;
        if (text != null && !isInEditMode() && text.toString().indexOf('{') >= 0) {
            try {
                shown = new Iconics.Builder().on(text).build();
            } catch (RuntimeException e) {
                shown = text;
            }
        }
        super.setText(shown, type);
    }

    /** A side's icon when the layout gives one, styled over the all-sides icon. */
    private static IconicsDrawable side(Context context, TypedArray array, int[] ids, IconicsDrawable all) {
        if (!array.hasValue(ids[ICON])) {
            return null;
        }
        IconicsAttrsExtractor extractor = extractor(context, array, ids);
        return all != null ? extractor.extract(all) : extractor.extract();
    }

    private static IconicsAttrsExtractor extractor(Context context, TypedArray array, int[] ids) {
        return new IconicsAttrsExtractor(context.getResources(), context.getTheme(), array,
                ids[ICON], ids[SIZE], ids[COLOR], ids[PADDING], 0, 0,
                ids[CONTOUR_COLOR], ids[CONTOUR_WIDTH], ids[BACKGROUND_COLOR], ids[CORNER_RADIUS],
                ids[BACKGROUND_CONTOUR_COLOR], ids[BACKGROUND_CONTOUR_WIDTH], ids[SHADOW_RADIUS],
                ids[SHADOW_DX], ids[SHADOW_DY], ids[SHADOW_COLOR], ids[ANIMATIONS], ids[AUTOMIRROR]);
    }

    private static int[] allIds() {
        return new int[]{R.styleable.IconicsTextView_iiv_all_icon, R.styleable.IconicsTextView_iiv_all_size,
                R.styleable.IconicsTextView_iiv_all_color, R.styleable.IconicsTextView_iiv_all_padding,
                R.styleable.IconicsTextView_iiv_all_contour_color, R.styleable.IconicsTextView_iiv_all_contour_width,
                R.styleable.IconicsTextView_iiv_all_background_color, R.styleable.IconicsTextView_iiv_all_corner_radius,
                R.styleable.IconicsTextView_iiv_all_background_contour_color,
                R.styleable.IconicsTextView_iiv_all_background_contour_width,
                R.styleable.IconicsTextView_iiv_all_shadow_radius, R.styleable.IconicsTextView_iiv_all_shadow_dx,
                R.styleable.IconicsTextView_iiv_all_shadow_dy, R.styleable.IconicsTextView_iiv_all_shadow_color,
                R.styleable.IconicsTextView_iiv_all_animations, R.styleable.IconicsTextView_iiv_all_automirror};
    }

    private static int[] startIds() {
        return new int[]{R.styleable.IconicsTextView_iiv_start_icon, R.styleable.IconicsTextView_iiv_start_size,
                R.styleable.IconicsTextView_iiv_start_color, R.styleable.IconicsTextView_iiv_start_padding,
                R.styleable.IconicsTextView_iiv_start_contour_color, R.styleable.IconicsTextView_iiv_start_contour_width,
                R.styleable.IconicsTextView_iiv_start_background_color, R.styleable.IconicsTextView_iiv_start_corner_radius,
                R.styleable.IconicsTextView_iiv_start_background_contour_color,
                R.styleable.IconicsTextView_iiv_start_background_contour_width,
                R.styleable.IconicsTextView_iiv_start_shadow_radius, R.styleable.IconicsTextView_iiv_start_shadow_dx,
                R.styleable.IconicsTextView_iiv_start_shadow_dy, R.styleable.IconicsTextView_iiv_start_shadow_color,
                R.styleable.IconicsTextView_iiv_start_animations, R.styleable.IconicsTextView_iiv_start_automirror};
    }

    private static int[] topIds() {
        return new int[]{R.styleable.IconicsTextView_iiv_top_icon, R.styleable.IconicsTextView_iiv_top_size,
                R.styleable.IconicsTextView_iiv_top_color, R.styleable.IconicsTextView_iiv_top_padding,
                R.styleable.IconicsTextView_iiv_top_contour_color, R.styleable.IconicsTextView_iiv_top_contour_width,
                R.styleable.IconicsTextView_iiv_top_background_color, R.styleable.IconicsTextView_iiv_top_corner_radius,
                R.styleable.IconicsTextView_iiv_top_background_contour_color,
                R.styleable.IconicsTextView_iiv_top_background_contour_width,
                R.styleable.IconicsTextView_iiv_top_shadow_radius, R.styleable.IconicsTextView_iiv_top_shadow_dx,
                R.styleable.IconicsTextView_iiv_top_shadow_dy, R.styleable.IconicsTextView_iiv_top_shadow_color,
                R.styleable.IconicsTextView_iiv_top_animations, R.styleable.IconicsTextView_iiv_top_automirror};
    }

    private static int[] endIds() {
        return new int[]{R.styleable.IconicsTextView_iiv_end_icon, R.styleable.IconicsTextView_iiv_end_size,
                R.styleable.IconicsTextView_iiv_end_color, R.styleable.IconicsTextView_iiv_end_padding,
                R.styleable.IconicsTextView_iiv_end_contour_color, R.styleable.IconicsTextView_iiv_end_contour_width,
                R.styleable.IconicsTextView_iiv_end_background_color, R.styleable.IconicsTextView_iiv_end_corner_radius,
                R.styleable.IconicsTextView_iiv_end_background_contour_color,
                R.styleable.IconicsTextView_iiv_end_background_contour_width,
                R.styleable.IconicsTextView_iiv_end_shadow_radius, R.styleable.IconicsTextView_iiv_end_shadow_dx,
                R.styleable.IconicsTextView_iiv_end_shadow_dy, R.styleable.IconicsTextView_iiv_end_shadow_color,
                R.styleable.IconicsTextView_iiv_end_animations, R.styleable.IconicsTextView_iiv_end_automirror};
    }

    private static int[] bottomIds() {
        return new int[]{R.styleable.IconicsTextView_iiv_bottom_icon, R.styleable.IconicsTextView_iiv_bottom_size,
                R.styleable.IconicsTextView_iiv_bottom_color, R.styleable.IconicsTextView_iiv_bottom_padding,
                R.styleable.IconicsTextView_iiv_bottom_contour_color, R.styleable.IconicsTextView_iiv_bottom_contour_width,
                R.styleable.IconicsTextView_iiv_bottom_background_color, R.styleable.IconicsTextView_iiv_bottom_corner_radius,
                R.styleable.IconicsTextView_iiv_bottom_background_contour_color,
                R.styleable.IconicsTextView_iiv_bottom_background_contour_width,
                R.styleable.IconicsTextView_iiv_bottom_shadow_radius, R.styleable.IconicsTextView_iiv_bottom_shadow_dx,
                R.styleable.IconicsTextView_iiv_bottom_shadow_dy, R.styleable.IconicsTextView_iiv_bottom_shadow_color,
                R.styleable.IconicsTextView_iiv_bottom_animations, R.styleable.IconicsTextView_iiv_bottom_automirror};
    }
}
