/*
 * Shows the About screen. It fills in the app name, version and market line, puts icons on four
 * text buttons, and sends every click on those buttons, on two cards and on the toolbar menu to a
 * presenter created in onCreate. onViewCreated first hands the presenter the host activity and
 * only then sets the listeners, because the presenter's actions read that context. The presenter
 * calls back through the AboutView methods here to open URLs, start intents, show the change log
 * or open the support activity.
 */
package com.dordario.eew.view.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.view.about.changeLog.ChangeLogDialog;
import com.dordario.eew.view.about.changeLog.ChangeLogHelper;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;

import androidx.core.text.HtmlCompat;
public final class AboutFragment extends BaseFragment implements AboutView {
    /**
     * Created in onCreate and holding only a weak reference to this fragment. handleMenuItem and
     * every click listener dereference it, so it must exist before the view is created.
     */
    private AboutPresenter presenter;
    @Override public boolean isToolbarEnabled() {
        return true;
    }

    @Override public int getLayoutResId() {
        return R.layout.fragment_about;
    }

    @Override public int getToolbarTitleRes() {
        return R.menu.menu_about;
    }

    /**
     * Refreshes the host activity's drawer as a side effect each time it is asked, then lets the
     * base class give the answer.
     */
    @Override public boolean isDrawerEnabled() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.refreshDrawer();
        }
        return super.isDrawerEnabled();
    }

    @Override public void onToolbarConfigured(
            @NonNull Toolbar toolbar) {
        toolbar.setTitle(R.string.about);
    }

    @Override public boolean handleMenuItem(@NonNull MenuItem menuItem) {
        return presenter.onMenuItemSelected(menuItem);
    }

    /**
     * Passes a 20dp icon as the first drawable and null for the other slot. When the fragment has
     * no activity, it passes null in place of the icon.
     */
    private void setButtonIcon(@NonNull TextView button,
                               @NonNull GoogleMaterial.Icon icon) {

        FragmentActivity activity = getActivity();
        setTextButtonIcon(button,
                activity == null ? null : ImageExtensionsKt.iconWithSize(activity, icon, R.dimen.standard_20),
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AboutPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // This must precede the listener setup below, since the presenter's actions read the
        // context stored here.
        presenter.onAttach(getActivity());
        showAppDetails();
        setupButtons();
        bindCardClicks();
        showFooterText();
    }

    private void showAppDetails() {
        Activity activity = getActivity();
        if (activity == null) return;

        // The fixed version text is formatted into the default_version_code resource. The shown
        // line is then the app name, a newline, that version, and the market name in parentheses.
        String version = ContextUtilsKt.formatTextString(activity, "7.5.2",
                R.string.default_version_code);
        String marketName = activity.getString(R.string.market);
        String details = getString(R.string.app_name) + "\n" + version + " (" + marketName + ")";

        ((TextView) getView().findViewById(R.id.about_app_details)).setText(details);
    }

    private void setupButtons() {
        setButtonIcons();
        bindButtonClicks();
    }

    private void setButtonIcons() {
        // Relies on getView() being non-null, which holds here only because this runs from
        // onViewCreated after super.
        setButtonIcon(getView().findViewById(R.id.about_site_button), GoogleMaterial.Icon.gmd_public);
        setButtonIcon(getView().findViewById(R.id.about_contact_button), GoogleMaterial.Icon.gmd_email);
        setButtonIcon(getView().findViewById(R.id.about_share_button), GoogleMaterial.Icon.gmd_share);
        setButtonIcon(getView().findViewById(R.id.about_comment_button), GoogleMaterial.Icon.gmd_feedback);
    }

    /**
     * All four buttons share one listener body. The presenter tells them apart by view id, so
     * these ids must match its switch.
     */
    private void bindButtonClicks() {
        ((TextView) getView().findViewById(R.id.about_site_button)).setOnClickListener(clicked -> {
            presenter.onClick(clicked);
        });
        ((TextView) getView().findViewById(R.id.about_contact_button)).setOnClickListener(clicked -> {
            presenter.onClick(clicked);
        });
        ((TextView) getView().findViewById(R.id.about_share_button)).setOnClickListener(clicked -> {
            presenter.onClick(clicked);
        });
        ((TextView) getView().findViewById(R.id.about_comment_button)).setOnClickListener(clicked -> {
            presenter.onClick(clicked);
        });
    }

    private void showFooterText() {
        View view = getView();
        // Unlike the other setup helpers, this one tolerates a missing root view or footer view.
        TextView footerTextView = (TextView) (view == null ? null : view.findViewById(R.id.about_footer_text));
        if (footerTextView != null) {
            // FROM_HTML_MODE_LEGACY turns the markup in the footer string into styled text.
            footerTextView.setText(HtmlCompat.fromHtml(getString(R.string.about_footer_info),
                    HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * The cards also route through presenter.onClick: the telegram card opens the help link and
     * the instagram card opens the profile.
     */
    private void bindCardClicks() {
        ((MaterialCardView) getView().findViewById(R.id.about_telegram_button)).setOnClickListener(clicked -> {
            presenter.onClick(clicked);
        });
        ((MaterialCardView) getView().findViewById(R.id.about_instagram_button)).setOnClickListener(clicked -> {
            presenter.onClick(clicked);
        });
    }

    /**
     * Doesn't close this fragment. It asks the host activity to open its support activity, which
     * the presenter triggers from its dialog's negative button.
     */
    @Override public void finish() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.openSupportActivity();
        }
    }

    /**
     * Any exception from opening the custom tab is reported and swallowed rather than thrown to
     * the click handler.
     */
    @Override public void openUrl(@NonNull String url) {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ContextUtilsKt.openCustomTab(activity, url);
            }
        } catch (Exception ignored) {
            AppUtilsKt.reportThrowable(ignored, false, true);
        }
    }

    /**
     * The listener binds the dialog's events to the presenter, so a help click in the change log
     * reaches changeLogDialogListener.
     */
    @Override public void showChangeLog(@NonNull List<ChangeLogHelper.ChangeLogItem> changeList) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ChangeLogDialog dialog = new ChangeLogDialog();
            dialog.show(activity, changeList, true, new ChangeLogListener(presenter));
        }
    }
}
