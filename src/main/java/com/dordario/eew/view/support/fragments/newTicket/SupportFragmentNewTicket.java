/*
 * Shows the form for a new support ticket: a type spinner, subject and message fields, and a send
 * button. onViewCreated builds the presenter and passes it the host's presenter when the host is a
 * SupportActivity. Pressing send copies the current widget values into a draft for the presenter.
 * The presenter validates the draft and answers through showFieldError, setLoading and
 * startScreen. Focusing a field clears any error the presenter placed on its layout.
 */
package com.dordario.eew.view.support.fragments.newTicket;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.support.SupportActivity;
import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.support.fragments.objects.SupportTicketDraft;
import com.dordario.eew.view.support.fragments.objects.SupportTicketTypes;
import com.dordario.eew.view.widgets.ProgressView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;

import kotlin.NoWhenBranchMatchedException;

import unnamed.BasePresenterFragment;
import unnamed.ImageExtensionsKt;

public final class SupportFragmentNewTicket extends BasePresenterFragment<SupportNewTicketPresenter>
        implements SupportNewTicketView {

    /**
     * Set in onViewCreated; getPresenter throws if it is read before that.
     */
    public SupportNewTicketPresenter presenter;

    @Override
    public int getLayoutResId() {
        return 2131558516;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Any other host leaves the activity presenter null, which the ticket presenter checks
        // before recording the submit time.
        SupportActivity supportActivity = activity instanceof SupportActivity ? (SupportActivity) activity : null;
        SupportActivityPresenter activityPresenter = supportActivity != null ? supportActivity.getPresenter() : null;
        // setPresenter must run before the next line, because getPresenter throws while the field
        // is null.
        setPresenter(new SupportFragmentNewTicketPresenterImpl(new WeakReference<>(this), activityPresenter));
        getPresenter().onAttach(getActivity());
        setupTypeSpinner();
        setupSendButton();
        attachFocusListeners();
    }

    /**
     * Fills the spinner from the support_ticket_types array and selects the first entry. Without
     * an activity the adapter is skipped, but the selection is still attempted.
     */
    private void setupTypeSpinner() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    activity, R.array.support_ticket_types, R.layout.spinner_simple_item);
            adapter.setDropDownViewResource(R.layout.spinner_simple_item_dropdown);
            View view = getView();
            Spinner spinner = (Spinner) (view == null ? null
                    : view.findViewById(R.id.support_fragment_new_ticket_type_spinner));
            if (spinner != null) {
                spinner.setAdapter(adapter);
            }
        }
        View view = getView();
        Spinner spinner = (Spinner) (view == null ? null
                : view.findViewById(R.id.support_fragment_new_ticket_type_spinner));
        if (spinner != null) {
            spinner.setSelection(0);
        }
    }

    /**
     * Puts a send icon on the button and installs the click handler. setBounds is needed because
     * setCompoundDrawables draws using the drawable's existing bounds, unlike the
     * WithIntrinsicBounds variant.
     */
    private void setupSendButton() {
        FragmentActivity activity = getActivity();
        IconicsDrawable icon;
        if (activity == null) {
            icon = null;
        } else {
            icon = ImageExtensionsKt.iconWithSize(activity, GoogleMaterial.Icon.gmd_send, 2131165782);
        }
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }

        View view = getView();
        TextView sendButton = (TextView) (view == null ? null
                : view.findViewById(R.id.support_fragment_new_ticket_send_btn));
        if (sendButton != null) {
            // Placed in the right slot; a null icon leaves the button without one.
            sendButton.setCompoundDrawables(null, null, icon, null);
        }

        View buttonParent = getView();
        TextView clickableButton = (TextView) (buttonParent == null ? null
                : buttonParent.findViewById(R.id.support_fragment_new_ticket_send_btn));
        if (clickableButton != null) {
            clickableButton.setOnClickListener(clickedView -> {
                // Widgets are read at click time so the draft holds the current values. A missing
                // field becomes an empty string, which the presenter rejects as blank.
                SupportTicketDraft supportTicketDraft = new SupportTicketDraft();

                View spinnerParent = getView();
                Spinner spinner = (Spinner) (spinnerParent == null ? null
                        : spinnerParent.findViewById(R.id.support_fragment_new_ticket_type_spinner));
                // An absent spinner gives position 0, the first ticket type.
                int position = spinner == null ? 0 : spinner.getSelectedItemPosition();
                // The position indexes SupportTicketTypes.values(), so the string array must list
                // types in the enum's declaration order.
                supportTicketDraft.setTicketType(SupportTicketTypes.values()[position]);

                View subjectParent = getView();
                TextInputEditText subjectText = (TextInputEditText) (subjectParent == null ? null
                        : subjectParent.findViewById(R.id.support_fragment_new_ticket_subject));
                Editable subject = subjectText == null ? null : subjectText.getText();
                supportTicketDraft.setSubject(subject == null ? "" : subject.toString());

                View messageParent = getView();
                TextInputEditText messageText = (TextInputEditText) (messageParent == null ? null
                        : messageParent.findViewById(R.id.support_fragment_new_ticket_message));
                Editable message = messageText == null ? null : messageText.getText();
                supportTicketDraft.setMessage(message == null ? "" : message.toString());

                // Validation, network checks, loading state and navigation all happen in the
                // presenter.
                getPresenter().submitTicket(supportTicketDraft);
            });
        }
    }

    /**
     * For the subject and the message, clears the error on the field's layout whenever the field
     * gains focus.
     */
    private void attachFocusListeners() {
        View view = getView();
        TextInputEditText subject = (TextInputEditText) (view == null ? null
                : view.findViewById(R.id.support_fragment_new_ticket_subject));
        if (subject != null) {
            View layoutParent = getView();
            bindFocusListener(subject, (TextInputLayout) (layoutParent == null ? null
                    : layoutParent.findViewById(R.id.support_fragment_new_ticket_subject_layout)));
        }
        View messageParent = getView();
        TextInputEditText message = (TextInputEditText) (messageParent == null ? null
                : messageParent.findViewById(R.id.support_fragment_new_ticket_message));
        if (message != null) {
            View layoutParent = getView();
            bindFocusListener(message, (TextInputLayout) (layoutParent == null ? null
                    : layoutParent.findViewById(R.id.support_fragment_new_ticket_message_layout)));
        }
    }

    private void bindFocusListener(EditText editText, TextInputLayout layout) {
        editText.setOnFocusChangeListener((focusedView, hasFocus) -> {
            // Losing focus does nothing, and a missing layout is skipped.
            if (hasFocus && layout != null) {
                clearLayoutError(layout);
            }
        });
    }

    /**
     * Clears the text first, then turns error display off, reversing what showFieldError enabled.
     */
    private void clearLayoutError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    /**
     * Maps the presenter's field constant to its TextInputLayout, or returns null when the view is
     * gone. The default branch only runs for a constant that has no case here.
     */
    private TextInputLayout getInputLayout(SupportFragmentNewTicketPresenterImpl.SupportNewTicketEditTexts editText) {
        switch (editText) {
            case EDIT_TEXT_SUBJECT: {
                View view = getView();
                return (TextInputLayout) (view == null ? null
                        : view.findViewById(R.id.support_fragment_new_ticket_subject_layout));
            }
            case EDIT_TEXT_MESSAGE: {
                View view = getView();
                return (TextInputLayout) (view == null ? null
                        : view.findViewById(R.id.support_fragment_new_ticket_message_layout));
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public void setPresenter(SupportNewTicketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startScreen(int screen, Bundle arg) {
        // Does nothing when the fragment has no base activity.
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.navigateTo(screen, arg);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        View view = getView();
        ProgressView progressView = (ProgressView) (view == null ? null
                : view.findViewById(R.id.support_fragment_new_ticket_progress));
        if (progressView != null) {
            // A missing progress view leaves the loading state unshown.
            progressView.setLoadingVisible(isLoading);
        }
    }

    @Override
    public void showFieldError(SupportFragmentNewTicketPresenterImpl.SupportNewTicketEditTexts editText, int title) {
        // Enables the error display first, then sets the text resolved from the string resource
        // id. Each step looks the layout up again and skips it if absent.
        TextInputLayout layout = getInputLayout(editText);
        if (layout != null) {
            layout.setErrorEnabled(true);
        }
        TextInputLayout errorLayout = getInputLayout(editText);
        if (errorLayout != null) {
            errorLayout.setError(getString(title));
        }
    }

    @Override
    public SupportNewTicketPresenter getPresenter() {
        // Throws IllegalStateException until onViewCreated has set the presenter.
        SupportNewTicketPresenter presenter = this.presenter;
        if (presenter == null) {
            throw new IllegalStateException("lateinit property presenter has not been initialized");
        }
        return presenter;
    }
}
