/*
 * Runs a numbered, step-by-step tutorial on the main screen. Each step either highlights a view
 * with a TapTargetView or shows a confirm dialog, and the step's callback writes the reached stage
 * number to AppPreferences before running the caller's callback. That stored stage is the shared
 * state: showCurrentStage reads it to resume, getStageTitleResId maps it to a toast title, and
 * showStage11ContinueDialog checks it. Stages 2 to 4 chain themselves through delayed main-thread
 * posts, while the remaining public stage methods are called by the screen. Several steps log a
 * TutorialStateEvent, and the exit path clears the active flag and logs stage 16.
 */
package com.dordario.eew.view.main.tutorial;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.base.BaseActivity;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.DialogExtensions;
import unnamed.Event;
import unnamed.ToastHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
public final class TutorialHelper {
   /**
    * Single shared instance with a private constructor. The delayed lambdas and nested callbacks
    * reach the helper through this field.
    */
   public static final TutorialHelper instance = new TutorialHelper();

   private TutorialHelper() {
   }

   /**
    * Stage 5 is saved only when the dialog's callback runs, but the stage-5 event is logged as
    * soon as the dialog is requested, whether or not the user continues. A null activity does
    * nothing.
    */
   private final void showStage5Dialog(FragmentActivity activity) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.tutorial_instant_warning_vicinity_title, R.string.tutorial_instant_warning_vicinity_msg, R.string.continue_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(5);
                  return Unit.INSTANCE;
               }
            }
         );
      }

      if (activity != null) {
         instance.sendTutorialEvent(activity, 5);
      }
   }

   /**
    * Confirming saves stage 6. Unlike stage 5, this step logs no event.
    */
   private final void showStage6Dialog(FragmentActivity activity) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.tutorial_instant_warning_nation_title, R.string.tutorial_instant_warning_nation_msg, R.string.continue_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(6);
                  return Unit.INSTANCE;
               }
            }
         );
      }
   }

   /**
    * Maps the stored stage to a toast title while the tutorial is active. For example, stage 8
    * gives state_local_warning_user and stage 12 gives start_new_tutorial. An inactive tutorial or
    * a stage outside 1 to 12 gives -1.
    */
   private final int getStageTitleResId() {
      AppPreferences prefs = AppPreferences.instance;
      int resId;
      if (prefs.isTutorialActive2()) {
         switch (prefs.getTutorialsStage2()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               resId = R.string.state_instant_warning;
               return resId;
            case 6:
               resId = R.string.state_local_warning;
               return resId;
            case 7:
            case 8:
            case 9:
            case 10:
               resId = R.string.state_local_warning_user;
               return resId;
            case 11:
            case 12:
               resId = R.string.start_new_tutorial;
               return resId;
            default:
               break;
         }
      }

      // -1 is the "no title" sentinel that showStageToast checks. It is reached for stage 0, for
      // stages 13 and up, and whenever the tutorial is inactive.
      resId = -1;
      return resId;
   }

   /**
    * Logs the stage through the application context. Any Exception is reported and swallowed, so a
    * logging failure does not break the dialog or target that called it.
    */
   private final void sendTutorialEvent(FragmentActivity activity, int stage) {
      try {
         Context applicationContext = activity.getApplicationContext();
         ContextUtilsKt.logEvent(applicationContext, new Event.TutorialStateEvent(stage), true, false);
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, true, true);
      }
   }

   private final void showExitDialog(FragmentActivity activity) {
      // The active flag is cleared before the null check, so the tutorial ends even when no dialog
      // can be shown.
      AppPreferences.instance.setTutorialActive(false);
      if (activity != null) {
         DialogExtensions.showResourceDialog(
            activity, R.string.tutorial_help_title, R.string.tutorial_help_msg,
            new Function1<MaterialDialog, Unit>() {
               @Override
               public Unit invoke(MaterialDialog $this$alert) {
                  $this$alert.cancelable(true);
                  $this$alert.positiveButton(R.string.ok, null, null);
                  $this$alert.negativeButton(R.string.more_app_title, null,
                     new Function1<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog it) {
                           // A BaseActivity opens the store page. Any other activity opens the
                           // help URL kept in the non-backup preferences.
                           if (activity instanceof BaseActivity) {
                              ((BaseActivity)activity).openStoreLink();
                           } else {
                              ContextUtilsKt.openUrl(activity, AppPreferencesNonBackup.INSTANCE.getHelpUrl2());
                           }
                           return Unit.INSTANCE;
                        }
                     });
                  $this$alert.neutralButton(R.string.telegram_title, null,
                     new Function1<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog it) {
                           AppUtilsKt.openTelegramLink(activity, "https://t.me/example_support");
                           return Unit.INSTANCE;
                        }
                     });
                  return Unit.INSTANCE;
               }
            }
         );
      }

      if (activity != null) {
         // Stage 16 is logged here, so this event means the user reached the exit dialog.
         instance.sendTutorialEvent(activity, 16);
      }

   }

   /**
    * Highlights the given view. Tapping it saves stage 2, then runs the callback that continues
    * the chain.
    */
   private final void showStage2Target(final FragmentActivity activity, final View view, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, view, R.string.note_title, R.string.tutorial_vicinity_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(2);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }
   }

   // Stages 2 to 4 run as a chain of tap targets with delays between them; buttons stay disabled until the chain ends.
   private final void showStage1Sequence(
      final FragmentActivity activity, final TutorialListener listener, final Function1<? super Integer, ? extends View> getView,
      final Function1<? super Boolean, Unit> enableButtons
   ) {
      // The event_name view is reused for the stage 3 target in showStage1Continue. If it is null,
      // showTapTarget turns the tutorial off and no callback runs, so the chain stops at this
      // step.
      View v = getView.invoke(R.id.event_name);
      // Buttons are disabled before the first highlight. They are enabled again only in
      // showStage3Continue.
      enableButtons.invoke(false);
      showStage2Target(
         activity, v,
         new Function0<Unit>() {
            @Override
            public Unit invoke() {
               listener.onStage2Completed();
               // Waits 600 ms after the stage 2 tap before showing the stage 3 highlight.
               AppUtilsKt.runOnMainDelayed(
                  () -> TutorialHelper.instance.showStage1Continue(activity, v, listener, getView, enableButtons)
                   , 600L);
               return Unit.INSTANCE;
            }
         }
      );
   }

   /**
    * Same pattern as stage 2, with the nation texts, saving stage 3 on tap.
    */
   private final void showStage3Target(final FragmentActivity activity, final View view, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, view, R.string.tutorial_nation_title, R.string.tutorial_nation_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(3);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }
   }

   /**
    * Same pattern again with the magnitude texts, saving stage 4 on tap.
    */
   private final void showStage4Target(final FragmentActivity activity, final View view, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, view, R.string.tutorial_magnitude_title, R.string.tutorial_magnitude_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(4);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }
   }

   /**
    * Stage 3 highlights the same view as stage 2 (v) with different text.
    */
   private final void showStage1Continue(
      FragmentActivity activity, View v, TutorialListener listener, Function1<? super Integer, ? extends View> getView, Function1<? super Boolean, Unit> enableButtons
   ) {
      showStage3Target(
         activity, v,
         new Function0<Unit>() {
            @Override
            public Unit invoke() {
               listener.onStage3Completed();
               // Waits 2500 ms after the stage 3 tap before stage 4.
               AppUtilsKt.runOnMainDelayed(
                  () -> TutorialHelper.instance.showStage2Continue(getView, activity, listener, enableButtons)
                   , 2500L);
               return Unit.INSTANCE;
            }
         }
      );
   }

   private final void showStage2Continue(
      Function1<? super Integer, ? extends View> getView, final FragmentActivity activity, final TutorialListener listener,
      final Function1<? super Boolean, Unit> enableButtons
   ) {
      // The magnitude view is looked up only now, after the delay, rather than when the chain
      // starts.
      View v = getView.invoke(R.id.magnitude);
      showStage4Target(
         activity, v,
         new Function0<Unit>() {
            @Override
            public Unit invoke() {
               listener.onStage4Completed();
               // Waits 3500 ms after the stage 4 tap. Across the chain the delays add up to 600 +
               // 2500 + 3500 = 6600 ms, plus the time the user takes to tap.
               AppUtilsKt.runOnMainDelayed(
                  () -> TutorialHelper.instance.showStage3Continue(enableButtons, activity)
                   , 3500L);
               return Unit.INSTANCE;
            }
         }
      );
   }

   /**
    * End of the chain: buttons are enabled first, then the stage 5 dialog is shown. Once that
    * dialog is confirmed, showCurrentStage will show stage 6 next.
    */
   private final void showStage3Continue(Function1<? super Boolean, Unit> enableButtons, FragmentActivity activity) {
      enableButtons.invoke(true);
      this.showStage5Dialog(activity);
   }

   /**
    * Stage 7 is saved and the callback runs only when the dialog is confirmed. The event is logged
    * immediately when the dialog is requested.
    */
   public final void showStage7Dialog(final FragmentActivity activity, final Function0<Unit> callback) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.tutorial_setup_warning_title, R.string.tutorial_setup_warning_msg, R.string.dismiss_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(7);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

      if (activity != null) {
         instance.sendTutorialEvent(activity, 7);
      }

   }

   /**
    * Returns null for a null view. Otherwise it builds a styled target that carries the caller's
    * id, 16-unit description text and 0.8 outer-circle alpha. cancelable(false) means tapping
    * outside the circle does not dismiss it, so one of the listener clicks in showTapTarget must
    * end it.
    */
   public final TapTarget buildTapTarget(FragmentActivity $this$buildTapTarget, View view, int targetId, int title, int desc) {
      if (view == null) {
         return null;
      } else {
         TapTarget tap = TapTarget.forView(view, $this$buildTapTarget.getString(title), $this$buildTapTarget.getString(desc));
         tap.id(targetId);
         AppUtilsKt.styleTapTarget(tap, $this$buildTapTarget);
         tap.descriptionTextSize(16);
         tap.outerCircleAlpha(0.8F);
         tap.cancelable(false);
         return tap;
      }
   }

   /**
    * Returns true whenever the tutorial is active, even when activity is null and no dialog
    * appears. It returns false otherwise.
    */
   public final boolean handleActiveTutorial(final FragmentActivity activity) {
      AppPreferences prefs = AppPreferences.instance;
      if (prefs.isTutorialActive2()) {
         if (activity != null) {
            this.showTutorialCancelDialog(
               activity,
               new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     // The cancel dialog has already cleared the active flag. Here the stage is
                     // also reset to 1, so a restarted tutorial begins again with the stage-1
                     // chain, and then the activity is closed.
                     prefs.setTutorialActive(false);
                     prefs.setTutorialsStage(1);
                     activity.finish();
                     return Unit.INSTANCE;
                  }
               }
            );
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Stage 13 is saved and the callback runs only when the dialog is confirmed. The event is
    * logged immediately when the dialog is requested.
    */
   public final void showStage13Dialog(final FragmentActivity activity, final Function0<Unit> callback) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.tutorial_user_location_title, R.string.tutorial_user_location_msg, R.string.dismiss_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(13);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

      if (activity != null) {
         instance.sendTutorialEvent(activity, 13);
      }

   }

   /**
    * Acts only while the tutorial is active and the stored stage is exactly 11. Confirming moves
    * it to 12; there is no caller callback and no event.
    */
   public final void showStage11ContinueDialog(FragmentActivity activity) {
      AppPreferences prefs = AppPreferences.instance;
      if (prefs.isTutorialActive2()) {
         if (prefs.getTutorialsStage2() == 11) {
            if (activity != null) {
               AppUtilsKt.showConfirmDialog(
                  activity, R.string.tutorial_continue_zones_title, R.string.tutorial_continue_zones_msg, R.string.continue_btn_title, null,
                  new Function0<Unit>() {
                     @Override
                     public Unit invoke() {
                        AppPreferences.instance.setTutorialsStage(12);
                        return Unit.INSTANCE;
                     }
                  }
               );
            }

            return;
         }
      }

   }

   /**
    * Confirming saves stage 11 and runs the callback. No event is logged for this stage.
    */
   public final void showStage11Dialog(FragmentActivity activity, final Function0<Unit> callback) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.tutorial_zones_title, R.string.tutorial_zones_msg, R.string.dismiss_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(11);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

   }

   /**
    * On confirm, the order is: save stage 15, run the caller's callback, then show the exit
    * dialog, which clears the active flag and logs stage 16.
    */
   public final void showStage15Dialog(final FragmentActivity activity, final Function0<Unit> callback) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.end_tutorial_title, R.string.tutorial_end_helping_msg, R.string.continue_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(15);
                  callback.invoke();
                  TutorialHelper.instance.showExitDialog(activity);
                  return Unit.INSTANCE;
               }
            }
         );
      }

   }

   /**
    * Highlights the view. Tapping it saves stage 14 and runs the callback.
    */
   public final void showStage14Target(FragmentActivity activity, View view, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, view, R.string.tutorial_end_note_title, R.string.tutorial_end_note_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(14);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

   }

   /**
    * The stage 1 event is logged when the highlight is requested. Stage 1 itself is saved only
    * when the user taps.
    */
   public final void showStage1Target(FragmentActivity activity, View view, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, view, R.string.menu_title, R.string.tutorial_menu_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(1);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

      if (activity != null) {
         instance.sendTutorialEvent(activity, 1);
      }

   }

   /**
    * Shows a toast only when getStageTitleResId finds a title and there is an activity to show it
    * in.
    */
   public final void showStageToast(FragmentActivity activity) {
      int resId = this.getStageTitleResId();
      if (resId != -1 && activity != null) {
         ToastHelper.showToast(activity, resId);
      }

   }

   /**
    * Highlights the view. Tapping it saves stage 9 and runs the callback.
    */
   public final void showStage9Target(FragmentActivity activity, View view, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, view, R.string.title_local_warning_status, R.string.tutorial_user_status_target_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(9);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

   }

   /**
    * Confirming saves stage 10 and runs the callback. The event is logged immediately when the
    * dialog is requested.
    */
   public final void showStage10Dialog(FragmentActivity activity, final Function0<Unit> callback) {
      if (activity != null) {
         AppUtilsKt.showConfirmDialog(
            activity, R.string.tutorial_user_status_title, R.string.tutorial_user_status_msg, R.string.continue_btn_title, null,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(10);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

      if (activity != null) {
         instance.sendTutorialEvent(activity, 10);
      }

   }

   /**
    * "No" only closes the dialog. "Yes" clears the active flag before running the caller's action,
    * so that action sees the tutorial as already off.
    */
   public final void showTutorialCancelDialog(FragmentActivity $this$showTutorialCancelDialog, Function0<Unit> onPositiveBtnClicked) {
      DialogExtensions.showResourceDialog(
         $this$showTutorialCancelDialog, R.string.cancel_tutorial_title, R.string.cancel_tutorial_msg,
         new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog $this$alert) {
               $this$alert.negativeButton(R.string.no_btn_title, null, null);
               $this$alert.positiveButton(R.string.yes_btn_title, null,
                  new Function1<MaterialDialog, Unit>() {
                     @Override
                     public Unit invoke(MaterialDialog it) {
                        AppPreferences.instance.setTutorialActive(false);
                        onPositiveBtnClicked.invoke();
                        return Unit.INSTANCE;
                     }
                  });
               return Unit.INSTANCE;
            }
         }
      );
   }

   /**
    * A null view turns the tutorial off and never runs the callback, which ends any chain waiting
    * on it. The view's own id becomes the target id.
    */
   public final void showTapTarget(final FragmentActivity $this$showTapTarget, View view, int title, int desc, final Function0<Unit> callback) {
      if (view == null) {
         AppPreferences.instance.setTutorialActive(false);
      } else {
         TapTargetView.showFor(
            $this$showTapTarget, this.buildTapTarget($this$showTapTarget, view, view.getId(), title, desc
            ), new TapTargetView.Listener() {
               // Ensures the callback runs only once, whichever listener event fires first.
               private boolean handled;

               // An outer-circle click dismisses the target explicitly.
               @Override public void onOuterCircleClick(TapTargetView target) {
                  if (target != null) {
                     target.dismiss(true);
                  }

                  if (!this.handled) {
                     this.handled = true;
                     callback.invoke();
                  }
               }

               @Override public void onTargetClick(TapTargetView target) {
                  // A target click keeps the listener's default behaviour through super before
                  // running the callback.
                  super.onTargetClick(target);
                  if (!this.handled) {
                     this.handled = true;
                     callback.invoke();
                  }

               }
            }
         );
      }
   }

   /**
    * Highlights the view. Tapping it saves stage 8 and runs the callback.
    */
   public final void showStage8Target(FragmentActivity activity, View v, final Function0<Unit> callback) {
      if (activity != null) {
         showTapTarget(
            activity, v, R.string.title_local_warning_message, R.string.tutorial_user_message_msg,
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  AppPreferences.instance.setTutorialsStage(8);
                  callback.invoke();
                  return Unit.INSTANCE;
               }
            }
         );
      }

   }

   /**
    * Resumes from the stored stage without checking the active flag. Stage 1 starts the highlight
    * chain for stages 2 to 4. Stage 5, reached by confirming the stage 5 dialog, shows the stage 6
    * dialog. Every other stage does nothing here.
    */
   public final void showCurrentStage(
      FragmentActivity activity, TutorialListener listener, Function1<? super Integer, ? extends View> getView, Function1<? super Boolean, Unit> enableButtons
   ) {
      int stage = AppPreferences.instance.getTutorialsStage2();
      if (stage != 1) {
         if (stage == 5) {
            this.showStage6Dialog(activity);
         }
      } else {
         this.showStage1Sequence(activity, listener, getView, enableButtons);
      }

   }
}
