/*
 * Opens one input dialog for the maximum review interval, prefilled from the stored value, and
 * hands the entered text to CountInputCallback, which saves it.
 */
package com.dordario.eew.view.settings;

import android.content.Context;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;

import unnamed.InputDialogHelper;
import unnamed.PagingState;

public final class CountInputDialog {
    public static final CountInputDialog instance = new CountInputDialog();

    private CountInputDialog() {
    }

    public final void showCountInput(Context context) {
        // The stored interval is turned into text so it can become the PagingState label below;
        // the other setters take string resource ids or plain numbers.
        String num = Integer.toString(AppSettings.INSTANCE.getMaxReviewInterval());
        PagingState pagingState = new PagingState(R.string.confirm);
        pagingState.setStart(R.string.day_ago);
        pagingState.setEnd(R.string.no_limit);
        pagingState.setLabel(num);
        pagingState.setSize(2);
        pagingState.setStep(1);
        pagingState.setLimit(R.string.day);
        pagingState.setFlagged(true);
        pagingState.setOffset(3);
        InputDialogHelper.showInputDialogDefault(InputDialogHelper.INSTANCE, context, pagingState, null, new CountInputCallback(context), 4, null);
    }
}
