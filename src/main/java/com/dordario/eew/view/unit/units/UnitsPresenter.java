/*
 * Calls that the units screen and its rows make on the presenter: unit and download taps by index,
 * argument loading, teardown, back handling, download lookup and menu handling. It extends the
 * base reading presenter.
 */
package com.dordario.eew.view.unit.units;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ReadingPresenterBase;

public interface UnitsPresenter extends ReadingPresenterBase {
    void onUnitsClicked(int index, int bookId);
    void onDownloadClicked(int index);
    void loadArguments(@Nullable Bundle bundle);
    void destroy();
    void handleBackPressed();
    /**
     * The adapter passes a unit's progress value as the index here and in the click methods.
     */
    boolean isUnitDownloaded(int index);
    boolean onMenuItemSelected(@NonNull MenuItem item);
}
