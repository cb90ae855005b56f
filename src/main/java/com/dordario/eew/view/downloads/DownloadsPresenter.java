/*
 * Contract between the downloads screen and its presenter. The view binds and stops the download
 * service, forwards item clicks, delete requests, clear-by-type actions and permission results,
 * and registers one listener for sound items and another for the remaining item types.
 */
package com.dordario.eew.view.downloads;

import android.content.BroadcastReceiver;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.downloads.objects.DownloadsType;

import unnamed.DownloadsListener;

public interface DownloadsPresenter {
   
   void cancelDownload(int itemIndex);
   
   void requestItemAction(int itemIndex);
   
   boolean confirmDeleteItem(int itemIndex);
   
   void setSoundsListener(DownloadsListener listener);
   
   void setOtherListener(DownloadsListener listener);
   
   void clearDownloadsByType(DownloadsType type);
   
   void sendClearTypeCommand(DownloadsType type);
   
   BroadcastReceiver getDownloadReceiver();
   
   boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
   
   void bindService(FragmentActivity activity);
   
   void stopService();
}
