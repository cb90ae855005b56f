/*
 * Turns Iconics XML attributes into IconicsDrawable instances for image and text views.
 * createImageIcon reads the IconicsImageView attributes into one drawable. applyTextViewIcons
 * reads the IconicsTextView attributes once, builds the all-sides icon first and passes it as
 * defaults to the start, top, end and bottom builders, whose results go into the
 * CompoundIconsBundle. Each public method obtains its own TypedArray and recycles it only after
 * the last builder has read from it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.context.IconicsAttrsExtractor;
import com.mikepenz.iconics.internal.CompoundIconsBundle;
import com.mikepenz.iconics.view.R;

/**
 * Lint's Recycle check is silenced because the private builders read a TypedArray they don't own,
 * while the public method that obtained it does the recycling.
 */
@SuppressLint("Recycle")
public final class IconicsViewHelper {

  /**
   * Single shared instance. The class keeps no state, so one object serves every caller.
   */
  public static final IconicsViewHelper INSTANCE = new IconicsViewHelper();

  private IconicsViewHelper() {
  }

  /**
   * The all-sides icon is read with extractNonNull, and its result is what each side builder hands
   * to extract as its base.
   */
  private final IconicsDrawable createAllIcon(Context context, TypedArray array) {
    Resources resources = context.getResources();
    // The two zeros are the x and y offset attributes, which the icons leave unset.
    return new IconicsAttrsExtractor(
        resources,
        context.getTheme(),
        array,
        R.styleable.IconicsTextView_iiv_all_icon,
        R.styleable.IconicsTextView_iiv_all_size,
        R.styleable.IconicsTextView_iiv_all_color,
        R.styleable.IconicsTextView_iiv_all_padding,
        0,
        0,
        R.styleable.IconicsTextView_iiv_all_contour_color,
        R.styleable.IconicsTextView_iiv_all_contour_width,
        R.styleable.IconicsTextView_iiv_all_background_color,
        R.styleable.IconicsTextView_iiv_all_corner_radius,
        R.styleable.IconicsTextView_iiv_all_background_contour_color,
        R.styleable.IconicsTextView_iiv_all_background_contour_width,
        R.styleable.IconicsTextView_iiv_all_shadow_radius,
        R.styleable.IconicsTextView_iiv_all_shadow_dx,
        R.styleable.IconicsTextView_iiv_all_shadow_dy,
        R.styleable.IconicsTextView_iiv_all_shadow_color,
        R.styleable.IconicsTextView_iiv_all_animations,
        R.styleable.IconicsTextView_iiv_all_automirror
    ).extractNonNull();
  }

  /**
   * Builds the bottom icon from the iiv_bottom_* attributes and hands the all-sides icon to
   * extract as defaults. The argument layout matches createAllIcon and only the
   * attribute indices change. A new attribute must go in the same position in all six builders.
   */
  private final IconicsDrawable createBottomIcon(Context context, TypedArray array,
      IconicsDrawable defaults) {
    Resources resources = context.getResources();
    // A fresh extractor per side, reading only the bottom indices from the shared array.
    return new IconicsAttrsExtractor(
        resources,
        context.getTheme(),
        array,
        R.styleable.IconicsTextView_iiv_bottom_icon,
        R.styleable.IconicsTextView_iiv_bottom_size,
        R.styleable.IconicsTextView_iiv_bottom_color,
        R.styleable.IconicsTextView_iiv_bottom_padding,
        0,
        0,
        R.styleable.IconicsTextView_iiv_bottom_contour_color,
        R.styleable.IconicsTextView_iiv_bottom_contour_width,
        R.styleable.IconicsTextView_iiv_bottom_background_color,
        R.styleable.IconicsTextView_iiv_bottom_corner_radius,
        R.styleable.IconicsTextView_iiv_bottom_background_contour_color,
        R.styleable.IconicsTextView_iiv_bottom_background_contour_width,
        R.styleable.IconicsTextView_iiv_bottom_shadow_radius,
        R.styleable.IconicsTextView_iiv_bottom_shadow_dx,
        R.styleable.IconicsTextView_iiv_bottom_shadow_dy,
        R.styleable.IconicsTextView_iiv_bottom_shadow_color,
        R.styleable.IconicsTextView_iiv_bottom_animations,
        R.styleable.IconicsTextView_iiv_bottom_automirror
    ).extract(defaults);
  }

  /**
   * End side, built from the iiv_end_* indices in the layout described for createBottomIcon. The
   * result becomes the bundle's end icon.
   */
  private final IconicsDrawable createEndIcon(Context context, TypedArray array,
      IconicsDrawable defaults) {
    Resources resources = context.getResources();
    return new IconicsAttrsExtractor(
        resources,
        context.getTheme(),
        array,
        R.styleable.IconicsTextView_iiv_end_icon,
        R.styleable.IconicsTextView_iiv_end_size,
        R.styleable.IconicsTextView_iiv_end_color,
        R.styleable.IconicsTextView_iiv_end_padding,
        0,
        0,
        R.styleable.IconicsTextView_iiv_end_contour_color,
        R.styleable.IconicsTextView_iiv_end_contour_width,
        R.styleable.IconicsTextView_iiv_end_background_color,
        R.styleable.IconicsTextView_iiv_end_corner_radius,
        R.styleable.IconicsTextView_iiv_end_background_contour_color,
        R.styleable.IconicsTextView_iiv_end_background_contour_width,
        R.styleable.IconicsTextView_iiv_end_shadow_radius,
        R.styleable.IconicsTextView_iiv_end_shadow_dx,
        R.styleable.IconicsTextView_iiv_end_shadow_dy,
        R.styleable.IconicsTextView_iiv_end_shadow_color,
        R.styleable.IconicsTextView_iiv_end_animations,
        R.styleable.IconicsTextView_iiv_end_automirror
    ).extract(defaults);
  }

  /**
   * Start side, built from the iiv_start_* indices. applyTextViewIcons sets it on the bundle
   * before the other three.
   */
  private final IconicsDrawable createStartIcon(Context context, TypedArray array,
      IconicsDrawable defaults) {
    Resources resources = context.getResources();
    return new IconicsAttrsExtractor(
        resources,
        context.getTheme(),
        array,
        R.styleable.IconicsTextView_iiv_start_icon,
        R.styleable.IconicsTextView_iiv_start_size,
        R.styleable.IconicsTextView_iiv_start_color,
        R.styleable.IconicsTextView_iiv_start_padding,
        0,
        0,
        R.styleable.IconicsTextView_iiv_start_contour_color,
        R.styleable.IconicsTextView_iiv_start_contour_width,
        R.styleable.IconicsTextView_iiv_start_background_color,
        R.styleable.IconicsTextView_iiv_start_corner_radius,
        R.styleable.IconicsTextView_iiv_start_background_contour_color,
        R.styleable.IconicsTextView_iiv_start_background_contour_width,
        R.styleable.IconicsTextView_iiv_start_shadow_radius,
        R.styleable.IconicsTextView_iiv_start_shadow_dx,
        R.styleable.IconicsTextView_iiv_start_shadow_dy,
        R.styleable.IconicsTextView_iiv_start_shadow_color,
        R.styleable.IconicsTextView_iiv_start_animations,
        R.styleable.IconicsTextView_iiv_start_automirror
    ).extract(defaults);
  }

  /**
   * Top side with the iiv_top_* indices, based on the same all-sides drawable as the others.
   */
  private final IconicsDrawable createTopIcon(Context context, TypedArray array,
      IconicsDrawable defaults) {
    Resources resources = context.getResources();
    return new IconicsAttrsExtractor(
        resources,
        context.getTheme(),
        array,
        R.styleable.IconicsTextView_iiv_top_icon,
        R.styleable.IconicsTextView_iiv_top_size,
        R.styleable.IconicsTextView_iiv_top_color,
        R.styleable.IconicsTextView_iiv_top_padding,
        0,
        0,
        R.styleable.IconicsTextView_iiv_top_contour_color,
        R.styleable.IconicsTextView_iiv_top_contour_width,
        R.styleable.IconicsTextView_iiv_top_background_color,
        R.styleable.IconicsTextView_iiv_top_corner_radius,
        R.styleable.IconicsTextView_iiv_top_background_contour_color,
        R.styleable.IconicsTextView_iiv_top_background_contour_width,
        R.styleable.IconicsTextView_iiv_top_shadow_radius,
        R.styleable.IconicsTextView_iiv_top_shadow_dx,
        R.styleable.IconicsTextView_iiv_top_shadow_dy,
        R.styleable.IconicsTextView_iiv_top_shadow_color,
        R.styleable.IconicsTextView_iiv_top_animations,
        R.styleable.IconicsTextView_iiv_top_automirror
    ).extract(defaults);
  }

  public final IconicsDrawable createImageIcon(Context ctx, AttributeSet attrs) {
    // The array is obtained against the IconicsImageView styleable, so the index constants below
    // must come from that styleable and not from IconicsTextView.
    TypedArray array = ctx
        .obtainStyledAttributes(attrs, R.styleable.IconicsImageView);
    Resources resources = ctx.getResources();
    // The image view has one unprefixed set of iiv_* attributes and no defaults to pass, so
    // extractNonNull is used, as for the all-sides icon.
    IconicsDrawable icon = new IconicsAttrsExtractor(
        resources,
        ctx.getTheme(),
        array,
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
        R.styleable.IconicsImageView_iiv_automirror
    ).extractNonNull();
    // Recycle only after extraction: the drawable is built by then, and a recycled TypedArray must
    // not be read again.
    array.recycle();
    return icon;
  }

  public final void applyTextViewIcons(Context ctx, AttributeSet attrs,
      CompoundIconsBundle bundle) {
    // One TypedArray serves all five builders.
    TypedArray array = ctx
        .obtainStyledAttributes(attrs, R.styleable.IconicsTextView);
    // INSTANCE is this same object, so these calls behave as direct calls.
    IconicsViewHelper helper = INSTANCE;
    // Built first because each side builder takes it as its defaults.
    IconicsDrawable allIcon = helper.createAllIcon(ctx, array);
    IconicsDrawable startIcon = helper.createStartIcon(ctx, array, allIcon);
    bundle.setStartIcon(startIcon);
    bundle.setTopIcon(helper.createTopIcon(ctx, array, allIcon));
    bundle.setEndIcon(helper.createEndIcon(ctx, array, allIcon));
    bundle.setBottomIcon(helper.createBottomIcon(ctx, array, allIcon));
    // Recycled last, after the bottom builder, since every builder above reads from this array.
    array.recycle();
  }
}
