/*
 * Operations the presenter uses to drive the download screen, added to the dialog helpers it
 * inherits.
 */
package com.dordario.eew.view.booksDownload;

import androidx.annotation.NonNull;

import unnamed.DialogHelper;
import unnamed.MenuItemStyle;

public interface BooksDownloadView extends DialogHelper {

   void setKeepScreenOn(boolean isKeepScreenOn);

   void setAdapter(@NonNull BooksDownloadAdapter adapter);

   void showCancelDialog();

   void applyState(@NonNull MenuItemStyle style);

}
