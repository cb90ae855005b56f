/*
 * Presenter contract for the review fragment: toolbar handling plus the word presenter. It adds
 * bind, which ReviewFragment calls from onCreate, and a hook for the results forwarded by its
 * onActivityResult.
 */
package com.dordario.eew.view.review.fragment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

import java.lang.ref.WeakReference;

import unnamed.ToolbarContract;

public interface ReviewFragmentPresenter extends ToolbarContract, WordPresenter {

   void bind(FragmentActivity activity, WeakReference<ReviewFragmentView> view, ReviewFragmentViewModelHolder holder);

   void onActivityResult(int requestCode, int resultCode, Intent data);
}
