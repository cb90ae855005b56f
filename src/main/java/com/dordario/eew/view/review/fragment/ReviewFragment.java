/*
 * Hosts the review screen and implements the view side of its presenter. In onCreate it takes the
 * word presenter from a hosting ReviewActivity, keeps it only if it is a ReviewFragmentPresenter,
 * and binds it with the activity, a weak reference to itself and a holder read lazily from the
 * review view model. The presenter then drives the screen through the view methods here. Each of
 * those looks up its element in the inflated layout and does nothing when the layout or the
 * element is missing.
 */
package com.dordario.eew.view.review.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.review.ReviewViewModel;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenterProvider;
import com.dordario.eew.view.widgets.ProgressView;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ReviewBaseFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class ReviewFragment extends ReviewBaseFragment<ReviewFragmentPresenter> implements ReviewFragmentView {

   /**
    * Returned by getDestinationId as this screen's destination id.
    */
   private final int layoutId = 2131361889;
   /**
    * Lazy, so the review view model is read on first use, inside onCreate's bind call, not while
    * the constructor runs.
    */
   private final Lazy helper;
   /**
    * Null until onCreate finds a ReviewFragmentPresenter, and null for good under any other host,
    * so every use checks it.
    */
   private ReviewFragmentPresenter presenter;

   public static final ReviewViewModel componentOf(ReviewFragment fragment) {
      return fragment.getReviewViewModel();
   }

   private final ReviewFragmentViewModelHolder getHelper() {
      return (ReviewFragmentViewModelHolder) this.helper.getValue();
   }

   @Override
   public ReviewFragmentPresenter getPresenter() {
      return this.presenter;
   }

   public void setPresenter(ReviewFragmentPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void showProgress(boolean visible) {
      // getView is null before the layout exists and after it is destroyed, so presenter calls
      // made at those times are dropped.
      View view = this.getView();
      ProgressView progress = (ProgressView) (view == null ? null : view.findViewById(R.id.review_fragment_progress));
      if (progress != null) {
         progress.setLoadingVisible(visible);
      }
   }

   @Override
   public void setLoading(boolean visible) {
      this.showProgress(visible);
   }

   @Override
   public void setPlayButtonVisible(boolean visible) {
      View view = this.getView();
      Toolbar toolbar = view == null ? null : (Toolbar) view.findViewById(R.id.toolbar);
      // The item is looked up in the toolbar menu on every call; if the menu has no such item yet,
      // nothing changes.
      MenuItem item = toolbar == null ? null : toolbar.getMenu().findItem(R.id.review_nav_sound);
      if (item != null) {
         item.setVisible(visible);
      }
   }

   /**
    * With no word left, the word shown last is hidden.
    */
   @Override
   public void showEmptyState() {
      View view = this.getView();
      View wordHost = view == null ? null : view.findViewById(R.id.review_nav_host_fragment);
      if (wordHost != null) {
         wordHost.setVisibility(View.GONE);
      }
   }

   @Override
   public int getDestinationId() {
      return this.layoutId;
   }

   @Override
   public boolean isDrawerEnabled() {
      View view = this.getView();
      ProgressView progress = (ProgressView) (view == null ? null : view.findViewById(R.id.review_fragment_progress));
      // The progress view is asked first; when hideIfShown returns true, that alone answers the
      // call and the child fragment is not consulted.
      Boolean progressHidden = progress == null ? null : Boolean.valueOf(progress.hideIfShown());
      if (Intrinsics.areEqual(progressHidden, Boolean.TRUE)) {
         return true;
      }

      // Next the visible child decides, but only when it is a BaseFragment that returns true;
      // anything else falls through to the base class.
      Fragment child = this.findVisibleChildFragment();
      BaseFragment childFragment;
      if (child instanceof BaseFragment) {
         childFragment = (BaseFragment) child;
      } else {
         childFragment = null;
      }

      if (Intrinsics.areEqual(childFragment != null ? Boolean.valueOf(childFragment.isDrawerEnabled()) : null, Boolean.TRUE)) {
         return true;
      }
      return super.isDrawerEnabled();
   }

   @Override
   public void handleBack() {
      if (this.getActivity() != null) {
         BaseActivity activity = this.getBaseActivity();
         if (activity != null) {
            activity.finishWithAnimation();
         }
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The presenter sees the result before the base class does.
      ReviewFragmentPresenter currentPresenter = this.getPresenter();
      if (currentPresenter != null) {
         currentPresenter.onActivityResult(requestCode, resultCode, data);
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only a ReviewActivity whose provider yields a ReviewFragmentPresenter supplies one; any
      // other host leaves presenter null and nothing is bound.
      FragmentActivity activity = this.getActivity();
      ReviewActivity reviewActivity;
      if (activity instanceof ReviewActivity) {
         reviewActivity = (ReviewActivity) activity;
      } else {
         reviewActivity = null;
      }

      WordPresenterProvider provider;
      if (reviewActivity == null) {
         provider = null;
      } else {
         provider = reviewActivity.getPresenter();
      }

      WordPresenter wordPresenter;
      if (provider == null) {
         wordPresenter = null;
      } else {
         wordPresenter = provider.getWordPresenter();
      }

      this.setPresenter(wordPresenter instanceof ReviewFragmentPresenter ? (ReviewFragmentPresenter) wordPresenter : null);
      ReviewFragmentPresenter currentPresenter = this.getPresenter();
      if (currentPresenter != null) {
         // The fragment is passed weakly so the presenter does not keep it alive, and getHelper
         // triggers the lazy holder lookup at this point.
         currentPresenter.bind(this.getActivity(), new WeakReference<>(this), this.getHelper());
      }

   }

   public ReviewFragment() {
      super();
      this.helper = LazyKt.lazy(new HistoryHelperInitializer(this));
   }

   private static final class HistoryHelperInitializer extends Lambda<ReviewFragmentViewModelHolder> implements Function0<ReviewFragmentViewModelHolder> {

      final ReviewFragment reviewFragment;

      @Override
      public final ReviewFragmentViewModelHolder invoke() {
         // Runs once, when the lazy holder is first read, and takes the history state from the
         // fragment's review view model.
         return componentOf(this.reviewFragment).getHistoryState();
      }

      HistoryHelperInitializer(ReviewFragment reviewFragment) {
         super(0);
         this.reviewFragment = reviewFragment;
      }
   }
}
