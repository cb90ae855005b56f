/*
 * Hosts the book download screen and acts as the BooksDownloadView for a presenter that is created
 * in onCreate and attached in onViewCreated. The presenter drives the screen through applyState,
 * setAdapter, setKeepScreenOn and showCancelDialog. The back button goes through isDrawerEnabled,
 * so a running download is offered for cancelling instead of the screen closing. Each view lookup
 * does nothing when the root view or activity is missing.
 */
package com.dordario.eew.view.booksDownload;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import unnamed.DialogExtensions;
import kotlin.jvm.functions.Function0;
import unnamed.ImageExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MenuItemStyle;
import unnamed.ViewExtensionsKt;

public final class BooksDownloadFragment extends BaseFragment implements BooksDownloadView {

   /**
    * Set in onCreate. Each use throws the uninitialized-property exception if it is still null.
    */
   private BooksDownloadPresenter presenter;

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      BooksDownloadPresenter pres = presenter;
      if(pres == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      }
      // Runs here rather than in onCreate because the presenter at once calls setAdapter and
      // applyState, and those look up views that only exist after the view is created.
      pres.onAttach(getActivity());
      setBackButtonListener();
   }

   @Override
   public int getLayoutResId() {
      return 2131558495;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The presenter gets only a weak reference to this fragment, so it cannot keep a destroyed
      // fragment alive.
      presenter = new BooksDownloadPresenterImpl(new WeakReference<>(this));
   }

   @Override
   public void setKeepScreenOn(boolean isKeepScreenOn) {
      FragmentActivity activity = getActivity();
      if(activity != null) {
         // The flag goes on the window's decor view. With no activity attached, the request is
         // dropped.
         activity.getWindow().getDecorView().setKeepScreenOn(isKeepScreenOn);
      }
   }

   private void setBackButtonVisible(boolean visible) {
      View root = getView();
      TextView view = (TextView) (root == null ? null : root.findViewById(R.id.books_download_back_button));
      if(view != null) ViewExtensionsKt.setVisibleOrGone(view, visible);
   }

   private IconicsDrawable createIcon(@NonNull Context context, IIcon icon, @ColorRes int colorRes) {
      return ImageExtensionsKt.iconPlain(context, icon)
         .apply(new IconSizeApplier(colorRes));
   }

   private void bindIcon(@NonNull MenuItemStyle itemStyle) {
      FragmentActivity act = getActivity();
      // Without an activity no drawable is built, and the view's icon is set to null.
      IconicsDrawable icon = (act == null ? null : createIcon(act, itemStyle.getIcon(), itemStyle.getColorRes()));
      View root = getView();
      IconicsImageView view = (IconicsImageView) (root == null ? null : root.findViewById(R.id.books_download_icon));
      if(view != null) view.setIcon(icon);
   }

   private void setTitle(@StringRes int strRes) {
      View root = getView();
      TextView view = (TextView) (root == null ? null : root.findViewById(R.id.books_download_title));
      if(view != null) view.setText(strRes);
   }

   @Override
   public void applyState(@NonNull MenuItemStyle state) {
      bindIcon(state);
      setTitle(state.getTitleRes());
      setBackButtonVisible(state.isSelected());
   }

   @Override
   public void setAdapter(@NonNull BooksDownloadAdapter adapter) {
      View root = getView();
      RecyclerView view = (RecyclerView) (root == null ? null : root.findViewById(R.id.books_download_recycler_view));
      // Fixed size is set before the adapter is attached. Both lookups skip silently if the
      // recycler view is absent.
      if(view != null) view.setHasFixedSize(true);
      root = getView();
      view = (RecyclerView) (root == null ? null : root.findViewById(R.id.books_download_recycler_view));
      if(view != null) view.setAdapter(adapter);
   }

   private void setBackButtonListener() {
      View root = getView();
      TextView view = (TextView) (root == null ? null : root.findViewById(R.id.books_download_back_button));
      // A click reuses the back-press logic in isDrawerEnabled and ignores its result.
      if(view != null) view.setOnClickListener(v -> isDrawerEnabled());
   }

   @Override
   public boolean isDrawerEnabled() {
      BooksDownloadPresenter pres = presenter;
      if(pres == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      }
      if(pres.onBackPressed()) return true;
      FragmentActivity act = getActivity();
      if(act == null) return false;
      act.setResult(Activity.RESULT_OK);
      act.finish();
      return true;
   }

   @Override
   public void showCancelDialog() {
      // Action handed to the dialog. Invoking it cancels every download through the presenter,
      // which also switches the screen to the idle style.
      final class CancelDownloadsAction extends Lambda implements Function0 {
         CancelDownloadsAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            cancelPresenter();
            return Unit.INSTANCE;
         }

         final void cancelPresenter() {
            BooksDownloadPresenter pres = presenter;
            if(pres == null) {
               Intrinsics.throwUninitializedPropertyAccessException("presenter");
               throw null;
            }
            pres.cancelDownloads();
         }
      }
      DialogExtensions.showFragmentAlertDialog(this, new CancelDownloadsAction());
   }

}
