/*
 * View contract for word screens: a DialogHelper that also toggles a loading indicator, sets
 * toolbar menu icons and starts activities for results.
 */
package com.dordario.eew.view.unit.fragment.word.base;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.mikepenz.iconics.typeface.IIcon;

import unnamed.DialogHelper;

public interface WordScreen extends DialogHelper {

   void setLoading(boolean visible);

   void setToolbarIcon(Toolbar toolbar, int menuRes, IIcon iconic);

   void startActivityForResult(Intent intent, int requestCode);
}
