/*
 * Shared base for login form fragments that shows input errors on Material text layouts and
 * decorates their fields. Subclasses map each LoginEditTexts value to a TextInputLayout through
 * getTextInputLayout, and showInputError uses that map. A focus listener bound with
 * bindFocusListener clears a field's error once the user returns to it. The icon helpers need the
 * fragment attached to an activity and otherwise do nothing. runOnFadeOutAnimationEnd lets a
 * subclass change view content while the view is faded out.
 */
package com.dordario.eew.view.user;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.TextFilter;
import com.dordario.eew.view.base.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import kotlin.Unit;

import unnamed.ImageExtensionsKt;
import unnamed.LoginView;
import unnamed.ViewAnimationsKt;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.functions.Function0;
public abstract class LoginInputFragment extends BaseFragment implements LoginView {
   /**
    * Runs from the focus listener. An error is cleared only when the field gains focus, so leaving
    * a field keeps its message, and a null layout is ignored.
    */
   private static final void onFieldFocusChanged(TextInputLayout textLayout, LoginInputFragment fragment, View view, boolean hasFocus) {
      if (hasFocus && textLayout != null) {
         fragment.clearError(textLayout);
      }

   }

   /**
    * Replaces every filter already on the field with a single TextFilter, so filters set earlier
    * are discarded.
    */
   protected final void applyInputFilter(EditText editText) {
      editText.setFilters(new TextFilter[]{new TextFilter()});
   }

   /**
    * The lambda captures textLayout, so each field's listener clears only its own layout's error.
    */
   protected final void bindFocusListener(EditText editText, TextInputLayout textLayout) {
      editText.setOnFocusChangeListener((view, hasFocus) -> onFieldFocusChanged(textLayout, this, view, hasFocus));
   }

   /**
    * Both steps are needed so that the error text is gone and error mode is off, undoing both
    * things showInputError turns on.
    */
   protected final void clearError(TextInputLayout textLayout) {
      textLayout.setError(null);
      textLayout.setErrorEnabled(false);
   }

   /**
    * With condition true, block runs after a 200 ms fade-out, and then the view fades back in.
    * With condition false, it runs immediately on the calling thread.
    */
   protected final void runOnFadeOutAnimationEnd(View view, boolean condition, Function0<Unit> block) {
      if (condition) {
         // The callback receives the faded view, and fadeIn starts only after block has run, so
         // the changed content appears as the view fades back in.
         ViewExtensionsKt.fadeOut(view, 200L, fadedView -> {
            block.invoke();
            ViewAnimationsKt.fadeIn(fadedView);
            return Unit.INSTANCE;
         });
      } else {
         block.invoke();
      }
   }

   /**
    * Entry point for callers that use the default argument. Bit 1 of mask means condition was
    * omitted and becomes true; for example, mask 1 with condition false still animates. A non-null
    * marker always throws.
    */
   public static void runOnFadeOutAnimationEndDefault(LoginInputFragment fragment, View view, boolean condition, Function0<Unit> block, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: runOnFadeOutAnimationEnd");
      } else {
         if ((mask & 1) != 0) {
            condition = true;
         }

         fragment.runOnFadeOutAnimationEnd(view, condition, block);
      }
   }

   /**
    * getActivity is null when the fragment is detached, in which case the start icon is left
    * unchanged; the two helpers below behave the same way.
    */
   protected final void setEmailStartIcon(TextInputLayout textLayout) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         textLayout.setStartIconDrawable(ImageExtensionsKt.iconSized(activity, GoogleMaterial.Icon.gmd_email));
      }

   }

   protected final void setKeyStartIcon(TextInputLayout textLayout) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         textLayout.setStartIconDrawable(ImageExtensionsKt.iconSized(activity, GoogleMaterial.Icon.gmd_vpn_key));
      }

   }

   protected final void setPersonStartIcon(TextInputLayout textLayout) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         textLayout.setStartIconDrawable(ImageExtensionsKt.iconSized(activity, GoogleMaterial.Icon.gmd_person));
      }

   }

   @Override
   public void showInputError(LoginEditTexts textViewId, int message) {
      // If the subclass has no layout for the field, this does nothing. Error mode is switched on
      // before the text is set, the reverse of clearError.
      TextInputLayout textLayout = this.getTextInputLayout(textViewId);
      if (textLayout != null) {
         textLayout.setErrorEnabled(true);
      }

      if (textLayout != null) {
         textLayout.setError(this.getString(message));
      }

   }

   @Override
   public void showInputs(LoginEditTexts textViewId) {
   }

   /**
    * Returns the layout for a field, or null when there is none; showInputError and the focus
    * handler both accept null.
    */
   public abstract TextInputLayout getTextInputLayout(LoginEditTexts textViewId);
}
