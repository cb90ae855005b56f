package com.dordario.eew.view.unit.units;

import unnamed.DialogHelper;

public interface UnitsView extends DialogHelper {
    /**
     * In UnitsFragment, a text of -1 keeps the current progress text.
     */
    void showProgress(boolean visible, int text);
    void setUnitsAdapter(UnitsAdapter adapter);
    void navigateToUnit(int bookId, int unitId, int wordId);
    void navigateBack();
    void setToolbarTitle(String title);
    void setProgressPercent(int progress, boolean successful);
    void showProgressBarDialog(boolean visible, int text);

    /**
     * The calls with the text left out (mask bit 2): text -1 keeps the current progress text.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void showProgress(UnitsView view, boolean visible, int text, int mask, Object marker) {
            view.showProgress(visible, (mask & 2) != 0 ? -1 : text);
        }

        public static void showProgressBarDialog(UnitsView view, boolean visible, int text, int mask, Object marker) {
            view.showProgressBarDialog(visible, (mask & 2) != 0 ? -1 : text);
        }
    }
}
