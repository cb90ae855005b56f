/*
 * Styles for a menu item: each subclass fixes a title resource, a Google Material icon and a color
 * resource, while a mutable selected flag lives in the base class.
 */
package unnamed;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public abstract class MenuItemStyle {

    /**
     * Starts false; among the three styles only CheckedStyle sets it in its constructor, and it
     * can still change later through setSelected.
     */
    private boolean selected = false;

    /**
     * Only the nested classes below can call this private constructor, so no other class can
     * extend MenuItemStyle.
     */
    private MenuItemStyle() {
    }

    public abstract int getTitleRes();

    public abstract com.mikepenz.iconics.typeface.IIcon getIcon();

    public abstract int getColorRes();

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean value) {
        this.selected = value;
    }

    public static final class ReportStyle extends MenuItemStyle {
        /**
         * These fields are not final, but nothing in this class reassigns them, so each style
         * keeps returning the values set here.
         */
        private int titleRes = 2131886266;
        private com.mikepenz.iconics.typeface.IIcon icon = GoogleMaterial.Icon.gmd_report;
        private int colorRes = 2131099801;

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public com.mikepenz.iconics.typeface.IIcon getIcon() {
            return icon;
        }

        @Override
        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * Same shape as ReportStyle, with the download icon; it starts unselected.
     */
    public static final class DownloadStyle extends MenuItemStyle {
        private int titleRes = 2131886269;
        private com.mikepenz.iconics.typeface.IIcon icon = GoogleMaterial.Icon.gmd_file_download;
        private int colorRes = 2131100048;

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public com.mikepenz.iconics.typeface.IIcon getIcon() {
            return icon;
        }

        @Override
        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * The only style created already selected.
     */
    public static final class CheckedStyle extends MenuItemStyle {
        private int titleRes = 2131886268;
        private com.mikepenz.iconics.typeface.IIcon icon = GoogleMaterial.Icon.gmd_check;
        private int colorRes = 2131099872;

        public CheckedStyle() {
            super();
            setSelected(true);
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public com.mikepenz.iconics.typeface.IIcon getIcon() {
            return icon;
        }

        @Override
        public int getColorRes() {
            return colorRes;
        }
    }
}
