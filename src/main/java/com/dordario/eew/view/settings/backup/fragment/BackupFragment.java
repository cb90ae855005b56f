/*
 * Backup settings screen that also acts as the BackupView for its own presenter. The presenter
 * holds it only through a weak reference. onViewCreated passes the activity to presenter.onAttach,
 * which builds the adapter and calls setBackupAdapter back on this fragment. Menu clicks and
 * permission results are forwarded to the presenter. The presenter in turn drives progress,
 * messages and navigation through the view methods below.
 */
package com.dordario.eew.view.settings.backup.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.settings.backup.BackupSettingsAdapter;
import com.dordario.eew.view.widgets.ProgressView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class BackupFragment extends BaseFragment implements BackupView {
   private final int layoutResId = 2131558492;
   private final boolean hasToolbar = true;
   private final int menuResId = 2131623937;
   /**
    * Built during field initialization, before any view exists, so the presenter must not touch
    * the view until onAttach is called from onViewCreated.
    */
   private final BackupPresenter presenter = new BackupPresenterImpl(new WeakReference<BackupView>(this));

   @Override
   public void showCount(final int message) {
      // Shown as a success message, with the int as the message and an empty extra text.
      this.showSuccess(message, "");
   }

   @Override
   public void setBackupAdapter(final BackupSettingsAdapter adapter) {
      // Called from presenter.onAttach during onViewCreated, after super, so getView is normally
      // set here; when there is no view the adapter is silently dropped.
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      final View root = this.getView();
      final RecyclerView recyclerView;
      if (root == null) {
         recyclerView = null;
      } else {
         recyclerView = (RecyclerView) root.findViewById(R.id.backup_recycler_view);
      }

      if (recyclerView != null) {
         recyclerView.setAdapter(adapter);
      }

   }

   @Override
   public boolean isToolbarEnabled() {
      return this.hasToolbar;
   }

   @Override
   public int getLayoutResId() {
      return this.layoutResId;
   }

   @Override
   public int getToolbarTitleRes() {
      return this.menuResId;
   }

   @Override
   public void showProgress(final boolean visible, final int message) {
      // A message of -1 means "leave the text as it is", so showProgress(false, -1) only hides the
      // loader without changing its label.
      if (message != -1) {
         final View textRoot = this.getView();
         final ProgressView textProgressView;
         if (textRoot == null) {
            textProgressView = null;
         } else {
            textProgressView = (ProgressView) textRoot.findViewById(R.id.backup_progress);
         }

         if (textProgressView != null) {
            textProgressView.setProgressText(message);
         }
      }

      // Visibility is applied on every call, whatever the message, using a fresh lookup that
      // yields null once the view is gone.
      final View root = this.getView();
      final ProgressView progressView;
      if (root != null) {
         progressView = (ProgressView) root.findViewById(R.id.backup_progress);
      } else {
         progressView = null;
      }

      if (progressView != null) {
         progressView.setLoadingVisible(visible);
      }

   }

   @Override
   public void showMessageDialog() {
      // Navigation happens only when hosted by a BaseActivity; otherwise the call does nothing.
      BaseActivity activity = this.getBaseActivity();
      if (activity != null) {
         activity.navigateTo(2131361862, (Bundle)null);
      }

   }

   @Override
   public void onToolbarConfigured(final Toolbar toolbar) {
      Intrinsics.checkNotNullParameter(toolbar, "<this>");
      toolbar.setTitle(this.getString(2131886189));
      // Gives the menu item 2131362434 an icon; the presenter's handleMenuItem reacts to the same
      // id.
      this.setMenuItemIcon(toolbar, 2131362434, GoogleMaterial.Icon.gmd_delete_forever);
   }

   @Override
   public boolean handleMenuItem(final MenuItem menuItem) {
      Intrinsics.checkNotNullParameter(menuItem, "menuItem");
      // The presenter returns true only for that one item, so other items fall back to default
      // handling.
      return this.presenter.handleMenuItem(menuItem);
   }

   @Override
   public void setStatus(final int message) {
      this.showInfo(message, "");
   }

   @Override
   public void showMessage(final String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      // Passes -1 instead of a message id so that only the given text is shown.
      this.showInfo(-1, message);
   }

   @Override
   public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      // The presenter consumes only its own request code (103); any other code goes on to the
      // default handling in super.
      if (!this.presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   public void onViewCreated(final View view, final Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // super runs first so the base setup is done before the presenter attaches and asks this
      // fragment to install the adapter.
      super.onViewCreated(view, savedInstanceState);
      this.presenter.onAttach(this.getActivity());
   }
}
