/*
 * Calls the presenter makes to drive the units screen: the progress panel, the adapter, the
 * toolbar title and navigation, plus the dialog helper methods.
 */
package com.dordario.eew.view.unit.units;

import unnamed.DialogHelper;

public interface UnitsView extends DialogHelper {
    /**
     * In UnitsFragment, a text of -1 in either progress method leaves the current text unchanged.
     */
    void showProgress(boolean visible, int text);
    void setUnitsAdapter(UnitsAdapter adapter);
    void navigateToUnit(int bookId, int unitId, int wordId);
    void navigateBack();
    void setToolbarTitle(String title);
    void setProgressPercent(int progress, boolean successful);
    void showProgressBarDialog(boolean visible, int text);
}
