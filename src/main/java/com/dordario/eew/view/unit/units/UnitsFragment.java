/*
 * Screen that shows the units list and a progress panel, acting as the view for a presenter. The
 * fragment builds the presenter with a weak reference to itself in onCreate, gives it the
 * arguments and the activity once the view exists, and destroys it in onDestroy. The presenter
 * then drives the UI through the view methods here. Each of those methods looks up its widget in
 * the current view and does nothing when the view or widget is absent, so calls made before the
 * view exists or after it is torn down are ignored. Menu selections, back presses while the
 * progress panel is up, and unit taps all pass through the presenter.
 */
package com.dordario.eew.view.unit.units;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.widgets.ProgressView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;

import unnamed.AppUtilsKt;
import unnamed.ImageExtensionsKt;

public final class UnitsFragment extends BaseFragment implements UnitsView {

   public UnitsFragment() {
      super();

      // Fixed layout resource, destination id and toolbar flag, returned by the overridden getters
      // below.
      layoutId = 2131558522;
      destinationId = R.id.unitsFragment;
      cancelable = true;
   }

   private final int layoutId;
   @Override
   public int getLayoutResId() {
      return layoutId;
   }

   private final int destinationId;
   @Override
   public int getDestinationId() {
      return destinationId;
   }

   private final boolean cancelable;
   @Override
   public boolean isToolbarEnabled() {
      return cancelable;
   }

   private UnitsPresenter presenter;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Lets the fragment take part in the options menu.
      setHasOptionsMenu(true);
      // The weak reference lets the presenter reach this view without keeping the fragment alive.
      presenter = new UnitPresenter(new WeakReference<>(this));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Presenter teardown runs after the base class teardown.
      presenter.destroy();
   }

   @Override
   public void showProgressBarDialog(boolean visible, int text) {
      View view = getView();
      // The progress panel is looked up again on each call because the view may be gone or
      // recreated.
      ProgressView progressView = view == null ? null : view.findViewById(R.id.units_progress);

      if (progressView != null) {
         progressView.setProgressVisible(visible);
      }

      // -1 keeps the current text; any other value is passed on as the new progress text.
      if (text != -1) {
         view = getView();
         progressView = view == null ? null : view.findViewById(R.id.units_progress);

         if (progressView != null) {
            progressView.setProgressText(text);
         }
      }
   }

   @Override
   public void showProgress(boolean visible, int text) {
      View view = getView();
      ProgressView progressView = view == null ? null : view.findViewById(R.id.units_progress);

      if (progressView != null) {
         // Unlike showProgressBarDialog, this toggles the loading indicator rather than the
         // progress bar.
         progressView.setLoadingVisible(visible);
      }

      if (text != -1) {
         view = getView();
         progressView = view == null ? null : view.findViewById(R.id.units_progress);

         if (progressView != null) {
            progressView.setProgressText(text);
         }
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Arguments are loaded first, so they are in place before the presenter is attached to the
      // activity.
      presenter.loadArguments(getArguments());
      presenter.onAttach(getActivity());
   }

   @Override
   public void setProgressPercent(final int progress, final boolean successful) {
      View view = getView();
      ProgressView progressView = view == null ? null : view.findViewById(R.id.units_progress);

      if (progressView != null) {
         progressView.setProgressValue(progress, successful);
      }
   }

   @Override
   public void setUnitsAdapter(UnitsAdapter adapter) {
      View view = getView();
      RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recycler_view);

      if (recyclerView != null) {
         recyclerView.setAdapter(adapter);
      }
   }

   @Override
   public boolean isDrawerEnabled() {
      View view = getView();
      ProgressView progressView = view == null ? null : view.findViewById(R.id.units_progress);

      // If hideIfShown reports that it hid the progress panel, the event is consumed and the
      // presenter is notified. A missing panel or a false result falls through to the base
      // behaviour.
      if (Boolean.TRUE.equals(progressView == null ? null : progressView.hideIfShown())) {
         /*
          * Pass this event back to the presenter.
          */
         presenter.handleBackPressed();
         return true;
      } else {
         return super.isDrawerEnabled();
      }
   }

   @Override
   public void navigateBack() {
      BaseActivity baseActivity = getBaseActivity();

      if (baseActivity != null) {
         // Opens billing on the base activity, and does nothing when the fragment has no base
         // activity.
         baseActivity.openBilling();
      }
   }

   @Override
   public void onToolbarConfigured(@NonNull Toolbar receiver) {
      // Inflates the menu resource and gives the cart item a shopping cart icon built from the
      // activity; with no activity the icon is set to null.
      receiver.inflateMenu(2131623944);
      MenuItem cartItem = receiver.getMenu().findItem(R.id.menu_cart);

      if (cartItem != null) {
         FragmentActivity activity = getActivity();
         cartItem.setIcon(activity == null ? null : ImageExtensionsKt.iconBase(activity, GoogleMaterial.Icon.gmd_shopping_cart));
      }
   }

   @Override
   public void setToolbarTitle(String title) {
      View view = getView();
      Toolbar toolbar = view == null ? null : view.findViewById(R.id.toolbar);

      if (toolbar != null) {
         toolbar.setTitle(title);
      }
   }

   @Override
   public boolean handleMenuItem(@NonNull MenuItem menuItem) {
      // The presenter decides whether the item was handled.
      return presenter.onMenuItemSelected(menuItem);
   }

   @Override
   public void navigateToUnit(int bookId, int unitId, int wordId) {
      try {
         // showContent is always false on this route.
         NavDirections createAction = UnitsFragmentDirections.actions.createAction(bookId, unitId, wordId, false);
         BaseActivity baseActivity = getBaseActivity();

         if (baseActivity != null) {
            NavController navController = baseActivity.getNavController();
            if (navController != null) {
               navController.navigate(createAction);
            }
         }
      } catch (Exception ex) {
         // Any exception from building or running the navigation is reported and not rethrown.
         AppUtilsKt.reportThrowable(ex, false, true);
      }
   }
}
