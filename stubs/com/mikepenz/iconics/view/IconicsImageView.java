// Stand-in for com.mikepenz.iconics.view.IconicsImageView (the iconics-views library), written for
// this project: iconics-views is not served here. An AppCompatImageView whose drawable is an
// IconicsDrawable (icon getter/setter); an iiv_icon given in the layout, styled by the other
// iiv_* attributes (res/values/iconics_views_attrs.xml), is built with iconics-core's
// IconicsAttrsExtractor.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.context.IconicsAttrsExtractor;

/**
 * Reads the iiv_* attributes only when the view is inflated with attributes and is not in the
 * layout editor, builds the icon once in the constructor, and recycles the TypedArray in a finally
 * block so it is released even when extraction throws; later setIcon calls replace the image
 * drawable.
 */
public class IconicsImageView extends AppCompatImageView {

    public IconicsImageView(Context context) {
        this(context, null);
    }

    public IconicsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconicsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null && !isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconicsImageView, defStyleAttr, 0);
            try {
                if (array.hasValue(R.styleable.IconicsImageView_iiv_icon)) {
                    setIcon(new IconicsAttrsExtractor(context.getResources(), context.getTheme(), array,
                            R.styleable.IconicsImageView_iiv_icon,
                            R.styleable.IconicsImageView_iiv_size,
                            R.styleable.IconicsImageView_iiv_color,
                            R.styleable.IconicsImageView_iiv_padding,
                            0,
                            0,
                            R.styleable.IconicsImageView_iiv_contour_color,
                            R.styleable.IconicsImageView_iiv_contour_width,
                            R.styleable.IconicsImageView_iiv_background_color,
                            R.styleable.IconicsImageView_iiv_corner_radius,
                            R.styleable.IconicsImageView_iiv_background_contour_color,
                            R.styleable.IconicsImageView_iiv_background_contour_width,
                            R.styleable.IconicsImageView_iiv_shadow_radius,
                            R.styleable.IconicsImageView_iiv_shadow_dx,
                            R.styleable.IconicsImageView_iiv_shadow_dy,
                            R.styleable.IconicsImageView_iiv_shadow_color,
                            R.styleable.IconicsImageView_iiv_animations,
                            R.styleable.IconicsImageView_iiv_automirror).extract());
                }
            } finally {
                array.recycle();
            }
        }
    }

    /** The shown drawable when it is an IconicsDrawable, else null. */
    public IconicsDrawable getIcon() {
        Drawable drawable = getDrawable();
        return drawable instanceof IconicsDrawable ? (IconicsDrawable) drawable : null;
    }

    public void setIcon(IconicsDrawable icon) {
        setImageDrawable(icon);
    }
}
