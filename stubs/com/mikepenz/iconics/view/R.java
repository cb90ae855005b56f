// Stand-in for the resource class com.mikepenz.iconics.view.R of the iconics-views library,
// written for this project: iconics-views is not served here, so its attributes are declared in
// the app's res/values/iconics_views_attrs.xml and this class hands on their values from the
// app's generated R (com.dordario.eew.R.styleable), under the names the library's R has.
package com.mikepenz.iconics.view;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] IconicsImageView = com.dordario.eew.R.styleable.IconicsImageView;
        public static final int IconicsImageView_iiv_icon = com.dordario.eew.R.styleable.IconicsImageView_iiv_icon;
        public static final int IconicsImageView_iiv_size = com.dordario.eew.R.styleable.IconicsImageView_iiv_size;
        public static final int IconicsImageView_iiv_color = com.dordario.eew.R.styleable.IconicsImageView_iiv_color;
        public static final int IconicsImageView_iiv_padding = com.dordario.eew.R.styleable.IconicsImageView_iiv_padding;
        public static final int IconicsImageView_iiv_contour_color = com.dordario.eew.R.styleable.IconicsImageView_iiv_contour_color;
        public static final int IconicsImageView_iiv_contour_width = com.dordario.eew.R.styleable.IconicsImageView_iiv_contour_width;
        public static final int IconicsImageView_iiv_background_color = com.dordario.eew.R.styleable.IconicsImageView_iiv_background_color;
        public static final int IconicsImageView_iiv_corner_radius = com.dordario.eew.R.styleable.IconicsImageView_iiv_corner_radius;
        public static final int IconicsImageView_iiv_background_contour_color = com.dordario.eew.R.styleable.IconicsImageView_iiv_background_contour_color;
        public static final int IconicsImageView_iiv_background_contour_width = com.dordario.eew.R.styleable.IconicsImageView_iiv_background_contour_width;
        public static final int IconicsImageView_iiv_shadow_radius = com.dordario.eew.R.styleable.IconicsImageView_iiv_shadow_radius;
        public static final int IconicsImageView_iiv_shadow_dx = com.dordario.eew.R.styleable.IconicsImageView_iiv_shadow_dx;
        public static final int IconicsImageView_iiv_shadow_dy = com.dordario.eew.R.styleable.IconicsImageView_iiv_shadow_dy;
        public static final int IconicsImageView_iiv_shadow_color = com.dordario.eew.R.styleable.IconicsImageView_iiv_shadow_color;
        public static final int IconicsImageView_iiv_animations = com.dordario.eew.R.styleable.IconicsImageView_iiv_animations;
        public static final int IconicsImageView_iiv_automirror = com.dordario.eew.R.styleable.IconicsImageView_iiv_automirror;

        public static final int[] IconicsTextView = com.dordario.eew.R.styleable.IconicsTextView;
        public static final int IconicsTextView_iiv_all_icon = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_icon;
        public static final int IconicsTextView_iiv_all_size = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_size;
        public static final int IconicsTextView_iiv_all_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_color;
        public static final int IconicsTextView_iiv_all_padding = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_padding;
        public static final int IconicsTextView_iiv_all_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_contour_color;
        public static final int IconicsTextView_iiv_all_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_contour_width;
        public static final int IconicsTextView_iiv_all_background_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_background_color;
        public static final int IconicsTextView_iiv_all_corner_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_corner_radius;
        public static final int IconicsTextView_iiv_all_background_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_background_contour_color;
        public static final int IconicsTextView_iiv_all_background_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_background_contour_width;
        public static final int IconicsTextView_iiv_all_shadow_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_shadow_radius;
        public static final int IconicsTextView_iiv_all_shadow_dx = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_shadow_dx;
        public static final int IconicsTextView_iiv_all_shadow_dy = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_shadow_dy;
        public static final int IconicsTextView_iiv_all_shadow_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_shadow_color;
        public static final int IconicsTextView_iiv_all_animations = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_animations;
        public static final int IconicsTextView_iiv_all_automirror = com.dordario.eew.R.styleable.IconicsTextView_iiv_all_automirror;
        public static final int IconicsTextView_iiv_start_icon = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_icon;
        public static final int IconicsTextView_iiv_start_size = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_size;
        public static final int IconicsTextView_iiv_start_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_color;
        public static final int IconicsTextView_iiv_start_padding = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_padding;
        public static final int IconicsTextView_iiv_start_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_contour_color;
        public static final int IconicsTextView_iiv_start_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_contour_width;
        public static final int IconicsTextView_iiv_start_background_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_background_color;
        public static final int IconicsTextView_iiv_start_corner_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_corner_radius;
        public static final int IconicsTextView_iiv_start_background_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_background_contour_color;
        public static final int IconicsTextView_iiv_start_background_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_background_contour_width;
        public static final int IconicsTextView_iiv_start_shadow_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_shadow_radius;
        public static final int IconicsTextView_iiv_start_shadow_dx = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_shadow_dx;
        public static final int IconicsTextView_iiv_start_shadow_dy = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_shadow_dy;
        public static final int IconicsTextView_iiv_start_shadow_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_shadow_color;
        public static final int IconicsTextView_iiv_start_animations = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_animations;
        public static final int IconicsTextView_iiv_start_automirror = com.dordario.eew.R.styleable.IconicsTextView_iiv_start_automirror;
        public static final int IconicsTextView_iiv_top_icon = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_icon;
        public static final int IconicsTextView_iiv_top_size = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_size;
        public static final int IconicsTextView_iiv_top_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_color;
        public static final int IconicsTextView_iiv_top_padding = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_padding;
        public static final int IconicsTextView_iiv_top_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_contour_color;
        public static final int IconicsTextView_iiv_top_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_contour_width;
        public static final int IconicsTextView_iiv_top_background_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_background_color;
        public static final int IconicsTextView_iiv_top_corner_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_corner_radius;
        public static final int IconicsTextView_iiv_top_background_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_background_contour_color;
        public static final int IconicsTextView_iiv_top_background_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_background_contour_width;
        public static final int IconicsTextView_iiv_top_shadow_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_shadow_radius;
        public static final int IconicsTextView_iiv_top_shadow_dx = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_shadow_dx;
        public static final int IconicsTextView_iiv_top_shadow_dy = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_shadow_dy;
        public static final int IconicsTextView_iiv_top_shadow_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_shadow_color;
        public static final int IconicsTextView_iiv_top_animations = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_animations;
        public static final int IconicsTextView_iiv_top_automirror = com.dordario.eew.R.styleable.IconicsTextView_iiv_top_automirror;
        public static final int IconicsTextView_iiv_end_icon = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_icon;
        public static final int IconicsTextView_iiv_end_size = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_size;
        public static final int IconicsTextView_iiv_end_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_color;
        public static final int IconicsTextView_iiv_end_padding = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_padding;
        public static final int IconicsTextView_iiv_end_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_contour_color;
        public static final int IconicsTextView_iiv_end_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_contour_width;
        public static final int IconicsTextView_iiv_end_background_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_background_color;
        public static final int IconicsTextView_iiv_end_corner_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_corner_radius;
        public static final int IconicsTextView_iiv_end_background_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_background_contour_color;
        public static final int IconicsTextView_iiv_end_background_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_background_contour_width;
        public static final int IconicsTextView_iiv_end_shadow_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_shadow_radius;
        public static final int IconicsTextView_iiv_end_shadow_dx = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_shadow_dx;
        public static final int IconicsTextView_iiv_end_shadow_dy = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_shadow_dy;
        public static final int IconicsTextView_iiv_end_shadow_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_shadow_color;
        public static final int IconicsTextView_iiv_end_animations = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_animations;
        public static final int IconicsTextView_iiv_end_automirror = com.dordario.eew.R.styleable.IconicsTextView_iiv_end_automirror;
        public static final int IconicsTextView_iiv_bottom_icon = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_icon;
        public static final int IconicsTextView_iiv_bottom_size = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_size;
        public static final int IconicsTextView_iiv_bottom_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_color;
        public static final int IconicsTextView_iiv_bottom_padding = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_padding;
        public static final int IconicsTextView_iiv_bottom_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_contour_color;
        public static final int IconicsTextView_iiv_bottom_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_contour_width;
        public static final int IconicsTextView_iiv_bottom_background_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_background_color;
        public static final int IconicsTextView_iiv_bottom_corner_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_corner_radius;
        public static final int IconicsTextView_iiv_bottom_background_contour_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_background_contour_color;
        public static final int IconicsTextView_iiv_bottom_background_contour_width = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_background_contour_width;
        public static final int IconicsTextView_iiv_bottom_shadow_radius = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_shadow_radius;
        public static final int IconicsTextView_iiv_bottom_shadow_dx = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_shadow_dx;
        public static final int IconicsTextView_iiv_bottom_shadow_dy = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_shadow_dy;
        public static final int IconicsTextView_iiv_bottom_shadow_color = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_shadow_color;
        public static final int IconicsTextView_iiv_bottom_animations = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_animations;
        public static final int IconicsTextView_iiv_bottom_automirror = com.dordario.eew.R.styleable.IconicsTextView_iiv_bottom_automirror;
    }
}
