/*
 * Declares what the About screen forwards to its presenter: view clicks, toolbar menu choices and
 * change log dialog events, on top of the reading-presenter base contract.
 */
package com.dordario.eew.view.about;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents;

import unnamed.ReadingPresenterBase;

public interface AboutPresenter
        extends ReadingPresenterBase
{
    void onClick(@NonNull View view);

    boolean onMenuItemSelected(@NonNull MenuItem menuItem);

    void changeLogDialogListener(@NonNull ChangeLogCallBackEvents changeLogCallBackEvents);
}
