/*
 * Shows the list of downloadable books and drives their install and the server check through
 * UpdatePresenter, which it owns and which calls back into it through the UpdateView methods.
 * onCreate fills the list, wires the update button and may start a server check; a good check
 * rebuilds the list. Tapping a row either installs at once or first asks for confirmation. The
 * presenter reports progress, errors and refreshes back through showProgress, showErrorResource,
 * showErrorMessage and onRefresh.
 */
package com.dordario.eew.view.settings.update;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.InstallationIdProvider;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.widgets.ProgressView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import kotlin.Unit;

import unnamed.ContextUtilsKt;
import unnamed.DeRecord;
import unnamed.BooleanHolder;
import unnamed.ImageExtensionsKt;
import unnamed.ToastHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateDatabaseActivity extends BaseActivity implements UpdateView {
  /**
   * Created by the field initializer, so the presenter exists before onCreate runs; it keeps this
   * activity as both its context and its view.
   */
  private final UpdatePresenter presenter = new UpdatePresenter(this);

  /**
   * Lets LoadCallback, a separate class, start the same server check as the update button.
   */
  public static final void triggerUpdateCheck(UpdateDatabaseActivity activity) {
    activity.updateView();
  }

  /**
   * These access$ bridges are how the local callback classes reach the private presenter, snackbar
   * and adapter helpers.
   */
  public static final UpdatePresenter access$getPresenter(UpdateDatabaseActivity activity) {
    return activity.presenter;
  }

  public static final void access$showSnackBarMessage(UpdateDatabaseActivity activity, int messageId) {
    activity.showSnackBarMessage(messageId);
  }

  public static final void access$setupAdapter(UpdateDatabaseActivity activity) {
    activity.setupAdapter();
  }

  private void updateView() {
    // Without a network it only shows a message and returns before the progress view is shown, so
    // there is nothing to hide.
    if (!ContextUtilsKt.isNetworkAvailable(this)) {
      showErrorResource(2131886780);
      return;
    }

    showProgress(true, 2131886286);
    // The installation id goes in as the second argument of requestAppConfig; the first argument
    // is fixed at 0.
    String serverUrl = InstallationIdProvider.getInstallationId(getApplicationContext());
    final class UpdateCheckCallback extends Lambda implements Function1 {
      public final void onResult(DeRecord response) {
        // There are three outcomes: a null response and an error response each show their own
        // message, and only a good response rebuilds the list and shows a snackbar.
        if (response != null) {
          if (response.isError()) {
            UpdateDatabaseActivity.this.showErrorResource(2131886951);
          } else {
            UpdateDatabaseActivity.access$setupAdapter(UpdateDatabaseActivity.this);
            UpdateDatabaseActivity.access$showSnackBarMessage(UpdateDatabaseActivity.this, 2131886326);
          }
        } else {
          UpdateDatabaseActivity.this.showErrorResource(2131886782);
        }
        // Runs after every branch, so the progress shown above is hidden whatever the response.
        UpdateDatabaseActivity.this.showProgress(false, 2131886286);
      }

      @Override
      public Object invoke(Object result) {
        onResult((DeRecord) result);
        return Unit.INSTANCE;
      }

      UpdateCheckCallback() {
        super(1);
      }
    }
    RequestManager.Companion.getInstance().requestAppConfig(0, serverUrl, new UpdateCheckCallback());
  }

  private static void onUpdateButtonClicked(UpdateDatabaseActivity activity, View it) {
    // The flag is saved before the check starts, so it stays set even when updateView stops for
    // lack of a network.
    AppPreferences.instance.setShouldShowDatabaseUpdateDialog(true);
    activity.updateView();
  }

  private void showSnackBarMessage(int messageId) {
    ToastHelper.showSnackBar(this, messageId);
  }

  private void setupAdapter() {
    // Each call builds a new adapter from the presenter's item list, so installed states are read
    // again from preferences. If the recycler view is absent, the adapter is dropped.
    UpdateItemAdapter adapter = presenter.createAdapter(this);
    RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.update_database_recycler_view));
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
  }

  @Override
  public void onItemSelected(final UpdateItem item) {
    Intrinsics.checkNotNullParameter(item, "itemModel");
    if (!ContextUtilsKt.isNetworkAvailable(this)) {
      showErrorResource(2131886780);
      return;
    }
    // This is the same hasRemainingWordsAt test the presenter uses to mark a row installed.
    // Installed rows therefore reinstall at once, and the others first need the user to confirm.
    if (AppPreferences.instance.hasRemainingWordsAt(item.getId())) {
      presenter.installItem(this, item.getId());
    } else {
      final class InstallCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
          install();
          return Unit.INSTANCE;
        }

        public final void install() {
          UpdateDatabaseActivity.access$getPresenter(UpdateDatabaseActivity.this).installItem(UpdateDatabaseActivity.this, item.getId());
        }

        InstallCallback() {
          super(0);
        }
      }
      // The install runs only if the user presses the dialog's positive button; InstallCallback
      // uses the item passed to this call.
      presenter.showConfirmDialog(this, new InstallCallback());
    }
  }

  @Override
  public void onRefresh() {
    // The presenter calls this after a good install; rebuilding the adapter shows the new
    // installed state.
    showSnackBarMessage(2131886329);
    setupAdapter();
  }

  @Override
  public void showProgress(boolean x, int label) {
    // Both the visibility and the label are set on the same progress view; if the view is missing,
    // both steps are skipped.
    int progressViewId = R.id.update_database_progress;
    ProgressView progressView = (ProgressView) findViewById(progressViewId);
    if (progressView != null) {
      progressView.setProgressVisible(x);
    }
    ProgressView progressTextView = (ProgressView) findViewById(progressViewId);
    if (progressTextView != null) {
      progressTextView.setProgressText(label);
    }
  }

  @Override
  public void showErrorResource(int messageId) {
    ToastHelper.showToast(this, messageId);
  }

  @Override
  public void showErrorMessage(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    ToastHelper.showToast(this, message);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.update_database_recycler_view);
    if (recyclerView != null) {
      recyclerView.setHasFixedSize(true);
    }
    // The list is built before any server check, so the rows show even when the check fails or is
    // skipped.
    setupAdapter();
    TextView updateButton = (TextView) findViewById(R.id.update_btn);
    if (updateButton != null) {
      UpdateDatabaseActivity activity = this;
      updateButton.setOnClickListener(view -> onUpdateButtonClicked(activity, view));
    }
    BooleanHolder checked = new BooleanHolder();
    // LoadCallback sets checked and starts updateView when runOnce invokes it for this key.
    AppPreferences.instance.runOnce("ovwwl4qw62", new LoadCallback(checked, this));
    // The extra starts a check only if LoadCallback has not already set checked, so onCreate does
    // not start the same check twice.
    if (getIntent().getBooleanExtra("check_server", false) && !checked.value) {
      updateView();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    MenuItem item = menu.add(0, 32, 0, 2131886716);
    item.setIcon(ImageExtensionsKt.iconBase(this, GoogleMaterial.Icon.gmd_help));
    // Item id 32 ties this entry to onOptionsItemSelected; 2 is Android's show-always action flag.
    item.setShowAsAction(2);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    if (item.getItemId() == 32) {
      presenter.showHelpDialog(this);
      return true;
    }
    // Any other item goes to the base class.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public int getLayoutResId() {
    return 2131558433;
  }
}
