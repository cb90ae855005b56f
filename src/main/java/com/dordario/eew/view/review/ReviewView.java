/*
 * Marker type for the review screen's view, adding nothing to DialogHelper.
 */
package com.dordario.eew.view.review;

import unnamed.DialogHelper;

public interface ReviewView extends DialogHelper {
}
