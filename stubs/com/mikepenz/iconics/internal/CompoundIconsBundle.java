// Stand-in for com.mikepenz.iconics.internal.CompoundIconsBundle (the iconics-views library),
// written for this project: iconics-views is not served here. Holds the start, top, end and bottom
// icons of a text view (unnamed/IconicsViewHelper fills them from the iiv_* attributes).
package com.mikepenz.iconics.internal;

import com.mikepenz.iconics.IconicsDrawable;

public final class CompoundIconsBundle {
    private IconicsDrawable startIcon;
    private IconicsDrawable topIcon;
    private IconicsDrawable endIcon;
    private IconicsDrawable bottomIcon;

    public void setStartIcon(IconicsDrawable startIcon) {
        this.startIcon = startIcon;
    }

    public void setTopIcon(IconicsDrawable topIcon) {
        this.topIcon = topIcon;
    }

    public void setEndIcon(IconicsDrawable endIcon) {
        this.endIcon = endIcon;
    }

    public void setBottomIcon(IconicsDrawable bottomIcon) {
        this.bottomIcon = bottomIcon;
    }
}
