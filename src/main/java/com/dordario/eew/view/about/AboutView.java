/*
 * Callbacks the presenter uses to act on the screen: finish, open a URL, start an intent, show the
 * change log, plus dialogs from DialogHelper.
 */
package com.dordario.eew.view.about;

import android.content.Intent;

import java.util.List;

import unnamed.DialogHelper;
import com.dordario.eew.view.about.changeLog.ChangeLogHelper;

public interface AboutView
        extends DialogHelper
{
    void finish();
    void openUrl(String url);
    void startActivity(Intent intent);
    void showChangeLog(List<ChangeLogHelper.ChangeLogItem> changeList);
}
