/*
 * Turns About-screen actions into effects by mapping clicked view ids and menu item ids to opening
 * links, sharing, a confirm dialog, the store listing or the change log. It holds the view weakly
 * from the constructor and the context weakly from onAttach, which must run before any action.
 * Most actions that need a context call BasePresenter.onContextUnavailable when it is gone;
 * clearData stays silent. Every use of getView is null-checked, so an action that finishes after
 * the fragment is gone drops its view call.
 */
package com.dordario.eew.view.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents;
import com.dordario.eew.view.about.changeLog.ChangeLogHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.Event;

import kotlin.jvm.functions.Function1;
public final class AboutPresenterImpl extends BasePresenter<AboutView> implements AboutPresenter {
    /**
     * Assigned only in onAttach, so it is null until the fragment attaches the presenter; every
     * action dereferences it.
     */
    private WeakReference<Context> contextRef;
    /**
     * Supplied by the fragment and exposed to the base class through getViewRef.
     */
    @NonNull private final WeakReference<AboutView> viewRef;

    @Override public void onAttach(FragmentActivity activity) {
        contextRef = new WeakReference<Context>(activity);
    }

    @Override
    public WeakReference<AboutView> getViewRef() {
        return viewRef;
    }

    @Override public void changeLogDialogListener(
            @NonNull ChangeLogCallBackEvents event) {
        // Only HelpClick is handled; any other event is ignored.
        switch (event){
            case HelpClick:
                openHelp();
                break;
        }
    }

    @Override public void onClick(@NonNull View clicked) {
        // An id not listed here does nothing. The contact button opens the confirm dialog, and the
        // comment button runs clearData.
        switch (clicked.getId()) {
            case R.id.about_site_button:
                AboutView view = getView();
                if (view != null) {
                    view.openUrl("https://publisher.example/");
                }
                break;
            case R.id.about_instagram_button:
                openInstagram();
                break;
            case R.id.about_telegram_button:
                openHelp();
                break;
            case R.id.about_contact_button:
                showAboutDialog();
                break;
            case R.id.about_share_button:
                shareApp();
                break;
            case R.id.about_comment_button:
                clearData();
                break;
        }
    }

    @Override public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int itemId;
        itemId = menuItem.getItemId();

        // Builds the change list from the application context and passes it to the view. Both
        // known items return true so the caller treats them as consumed; any other id returns
        // false.
        if (itemId == R.id.action_about_change_log) {
            Context context = contextRef.get();
            if (context != null) {
                Context context2 = context.getApplicationContext();
                List<ChangeLogHelper.ChangeLogItem> newChangeList = new ChangeLogHelper(context2).getChangeList(true);
                AboutView  view = getView();
                if (view != null) {
                    view.showChangeLog(newChangeList);
                }
            } else {
                BasePresenter.onContextUnavailable(this);
            }
            return true;
        } else if (itemId == R.id.action_about_licenses) {
            AboutView view = getView();
            if (view != null) {
                view.openUrl("https://publisher.example/4000-words-app/terms_and_conditions");
            }
            return true;
        } else {
            return false;
        }
    }

    private void shareApp() {
        Context context = contextRef.get();
        if (context != null) {
            // The share text is the share_body string, a newline, then the app_link string.
            String body = context.getString(R.string.share_body) + "\n" + context.getString(R.string.app_link);

            Intent sharingIntent;
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            sharingIntent.setType("text/plain");
            // The chooser makes the user pick a target app each time instead of using a default.
            Intent chooser = Intent.createChooser(sharingIntent, "Share via ");

            AboutView view = getView();
            if (view != null) {
                view.startActivity(chooser);
            }
            // The share event is logged even when the view is gone and the chooser was never
            // shown.
            ContextUtilsKt.logEvent(context, new Event.ShareEvent(), true, false);
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    /**
     * Reached only from the confirm dialog's negative button, through onNegativeClick.
     */
    private void closeView() {
        AboutView  view = getView();
        if (view != null) {
            view.finish();
        }
    }

    /**
     * Sends a support email using the default-text and subject resources, and is reached from the
     * dialog's positive button.
     */
    private void openStore() {
        Context context = contextRef.get();
        if (context != null) {
            ContextUtilsKt.sendSupportEmail(context, R.string.email_default_text, R.string.email_subject_text);
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    private void showAboutDialog() {
         Context context = contextRef.get();
        if (context != null) {
            AboutView  view = getView();
            if (view != null) {

                String title = context.getString(R.string.more);
                String message = context.getString(R.string.help_text1) + "\n" + context.getString(R.string.help_text2);

                // The callback attaches two button handlers. The one given R.string.more sends the
                // support email; the one given R.string.no calls the view's finish.
                view.showConfirmDialog(title,
                        message,
                         new Function1() {
                             // Receives the dialog being built and must return Unit to satisfy the
                             // Kotlin Function1 contract.
                             @Override public Object invoke(Object dialogObject) {
                                 MaterialDialog dialog = (MaterialDialog) dialogObject;
                                 dialog.positiveButton(R.string.more, null, new Function1() {
                                    @Override public Object invoke(Object clickedDialog) {
                                        onPositiveClick();
                                        return Unit.INSTANCE;
                                     }
                                });
                                 dialog.negativeButton(R.string.no, null, new Function1() {
                                     @Override public Object invoke(Object clickedDialog) {
                                         onNegativeClick();
                                         return Unit.INSTANCE;
                                     }
                                });
                                 return Unit.INSTANCE;
                             }
                        });
            }
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    private void openInstagram() {
       Context context = contextRef.get();
        if (context != null) {
            try {
                Uri uri = Uri.parse("https://instagram.com/_u/sample_publisher");
                 Intent likeIng = new Intent("android.intent.action.VIEW", uri);

                // setPackage limits the intent to the Instagram app. If starting it throws, the
                // catch reports the error and opens the web profile with no package set.
                likeIng.setPackage("com.instagram.android");

                AboutView view = getView();
                if (view != null) {
                    view.startActivity(likeIng);
                }
            } catch (Exception ignored) {
                AppUtilsKt.reportThrowable(ignored, false, true);
                AboutView view = getView();
                if (view != null) {
                    // This fallback sits outside the try, so a failure here propagates to the
                    // click handler.
                    view.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://instagram.com/sample_publisher")));
                }
            }
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    private void onNegativeClick() {
        closeView();
    }

    /**
     * Opens the store listing for a comment and logs the app as rated, with no confirmation. When
     * the context is gone it does nothing and, unlike the other actions, reports nothing.
     */
    private void clearData() {
        Context context = contextRef.get();
        if (context != null) {
            ContextUtilsKt.openStoreListing(context);
            ContextUtilsKt.logAppRated(context, true);
        }
    }

    private void onPositiveClick() {
        openStore();
    }

    private void openHelp() {
        Context context = contextRef.get();
        if (context != null) {
            // Shared by the telegram card and the change log dialog's help event.
            AppUtilsKt.openTelegramLink(context, "https://t.me/sample_channel");
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    /**
     * The fragment passes a weak reference to itself, so this presenter doesn't keep the fragment
     * reachable.
     */
    public AboutPresenterImpl(@NonNull WeakReference<AboutView> viewWeakReference) {
        super();
        viewRef = viewWeakReference;
    }
}
