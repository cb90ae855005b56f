/*
 * Hosts a reading screen whose view layer is driven by a ReadingPresenter borrowed from the
 * hosting UnitActivity. The presenter is fetched in onCreate and given a weak reference to this
 * fragment. Once the view exists, onViewCreated binds click listeners that forward taps back to
 * the presenter. The presenter in turn calls the many setters here to fill text, resize fonts,
 * animate panels and flip the two view switchers. Lifecycle callbacks are forwarded as well, and
 * the sound bar binds its listeners on resume and releases them on pause. Every view lookup goes
 * through getView(), so each call does nothing or returns null when the fragment has no view.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.UnitPresenter;
import com.dordario.eew.view.unit.fragment.UnitFragmentDirections;
import com.dordario.eew.view.unit.fragment.UnitFragmentPresenter;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarListener;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsTextView;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * The presenter may be null whenever the host activity is not a UnitActivity or its presenter
 * chain is incomplete. That is why every call into it here is null-checked rather than assumed.
 */
public final class ReadingFragment extends BasePresenterFragment<ReadingPresenter> implements BackupView, BackPressFragment {
    /**
     * Fixed resource id handed out by getDestinationId. It is separate from the layout id returned
     * by getLayoutResId.
     */
    private final int layoutId = 2131361893;
    /**
     * Assigned once in onCreate from the host activity's presenter chain and read on every click,
     * so a click landing before onCreate finds null and does nothing.
     */
    private ReadingPresenter presenter;

    @Override
    public ReadingPresenter getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(ReadingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads the presenter at click time, not bind time, so a presenter replaced later through
     * setPresenter is the one that receives onTap.
     */
    private static final void onSwitcherClick(ReadingFragment fragment, View view) {
        ReadingPresenter presenter = fragment.getPresenter();
        if (presenter != null) {
            presenter.onTap();
        }

    }

    /**
     * Same forwarding as onSwitcherClick, but for the title switcher.
     */
    private static final void onTitleSwitcherClick(ReadingFragment fragment, View view) {
        ReadingPresenter presenter = fragment.getPresenter();
        if (presenter != null) {
            presenter.onTap();
        }

    }

    // Gives the click actions below access to the presenter.
    public static final ReadingPresenter presenterOf(ReadingFragment fragment) {
        return fragment.getPresenter();
    }

    /**
     * Each of the three toolbar buttons is looked up afresh from getView(), and a missing button
     * is skipped without affecting the others. Cancel goes to onReset, submit to scrollToUnit and
     * delete to applyOffset, all throttled at 500 ms.
     */
    private final void bindToolbarButtons() {
        View root = this.getView();
        IconicsTextView cancelBtn;
        if (root == null) {
            cancelBtn = null;
        } else {
            cancelBtn = (IconicsTextView) root.findViewById(R.id.reading_edit_toolbar_cancel);
        }

        if (cancelBtn != null) {
            // Each click action is a zero-argument Kotlin function: arity 0 goes to Lambda,
            // and invoke returns Unit.INSTANCE as a Unit-returning Function0 must. The presenter
            // is read when clicked, not when bound.
            class CancelClickAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    this.function();
                    return Unit.INSTANCE;
                }

                public final void function() {
                    ReadingPresenter presenter = presenterOf(ReadingFragment.this);
                    if (presenter != null) {
                        presenter.onReset();
                    }

                }

                CancelClickAction() {
                    super(0);
                }
            }

            // 500 ms is the extension's own default throttle interval.
            ViewExtensionsKt.setThrottledClickListener(cancelBtn, 500L, new CancelClickAction());
        }

        root = this.getView();
        IconicsTextView submitBtn;
        if (root == null) {
            submitBtn = null;
        } else {
            submitBtn = (IconicsTextView) root.findViewById(R.id.reading_edit_toolbar_submit);
        }

        if (submitBtn != null) {
            // Same shape as CancelClickAction; only the presenter method it forwards to differs.
            class SubmitClickAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    this.function();
                    return Unit.INSTANCE;
                }

                public final void function() {
                    ReadingPresenter presenter = presenterOf(ReadingFragment.this);
                    if (presenter != null) {
                        presenter.scrollToUnit();
                    }

                }

                SubmitClickAction() {
                    super(0);
                }
            }

            // Same 500 ms throttle as the cancel button.
            ViewExtensionsKt.setThrottledClickListener(submitBtn, 500L, new SubmitClickAction());
        }

        root = this.getView();
        IconicsTextView deleteBtn;
        if (root == null) {
            deleteBtn = null;
        } else {
            deleteBtn = (IconicsTextView) root.findViewById(R.id.reading_edit_toolbar_delete);
        }

        if (deleteBtn != null) {
            // Forwards to applyOffset, again resolving the presenter only when the click fires.
            class DeleteClickAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    this.function();
                    return Unit.INSTANCE;
                }

                public final void function() {
                    ReadingPresenter presenter = presenterOf(ReadingFragment.this);
                    if (presenter != null) {
                        presenter.applyOffset();
                    }

                }

                DeleteClickAction() {
                    super(0);
                }
            }

            ViewExtensionsKt.setThrottledClickListener(deleteBtn, 500L, new DeleteClickAction());
        }

    }

    /**
     * Binds the sound and translate cards to presenter actions, then wires the sound bar to the
     * presenter's listener. Each step is skipped on its own if its view or the presenter is
     * missing.
     */
    private final void bindSoundAndTranslateButtons() {
        View root = this.getView();
        MaterialCardView soundBtn;
        if (root == null) {
            soundBtn = null;
        } else {
            soundBtn = (MaterialCardView) root.findViewById(R.id.reading_sound_btn);
        }

        if (soundBtn != null) {
            class SoundClickAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    this.function();
                    return Unit.INSTANCE;
                }

                public final void function() {
                    ReadingPresenter presenter = presenterOf(ReadingFragment.this);
                    if (presenter != null) {
                        presenter.hidePlayerPanel();
                    }

                }

                SoundClickAction() {
                    super(0);
                }
            }

            ViewExtensionsKt.setThrottledClickListener(soundBtn, 500L, new SoundClickAction());
        }

        root = this.getView();
        MaterialCardView translateBtn;
        if (root == null) {
            translateBtn = null;
        } else {
            translateBtn = (MaterialCardView) root.findViewById(R.id.reading_translate_btn);
        }

        if (translateBtn != null) {
            class TranslateClickAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    this.function();
                    return Unit.INSTANCE;
                }

                public final void function() {
                    ReadingPresenter presenter = presenterOf(ReadingFragment.this);
                    if (presenter != null) {
                        presenter.release();
                    }

                }

                TranslateClickAction() {
                    super(0);
                }
            }

            // The translate card is throttled at 250 ms, half the interval the other buttons use
            // here.
            ViewExtensionsKt.setThrottledClickListener(translateBtn, 250L, new TranslateClickAction());
        }

        // The listener is attached only when the presenter, its listener and the sound bar view
        // all exist. If any is null, no listener is set here.
        ReadingPresenter presenter = this.getPresenter();
        if (presenter != null) {
            SoundBarListener listener = presenter.getSoundBarListener();
            if (listener != null) {
                root = this.getView();
                SoundBarView soundBar;
                if (root == null) {
                    soundBar = null;
                } else {
                    soundBar = (SoundBarView) root.findViewById(R.id.reading_sound_bar);
                }

                if (soundBar != null) {
                    soundBar.setOnEventUpdateListener(listener);
                }
            }
        }

    }

    /**
     * Wires taps on both switchers to the presenter. The views they page between are flipped by
     * showNextSwitcher and showPreviousSwitcher.
     */
    private final void bindSwitchers() {
        View root = this.getView();
        ViewSwitcher switcher;
        if (root == null) {
            switcher = null;
        } else {
            switcher = (ViewSwitcher) root.findViewById(R.id.reading_switcher);
        }

        if (switcher != null) {
            // Captured into a local so the lambda can hand it to the static helper.
            ReadingFragment fragment = this;
            // Both switchers route to the same onTap, so tapping either one has the
            // same effect.
            switcher.setOnClickListener((clicked) -> {
                onSwitcherClick(fragment, clicked);
            });
        }

        root = this.getView();
        ViewSwitcher titleSwitcher;
        if (root == null) {
            titleSwitcher = null;
        } else {
            titleSwitcher = (ViewSwitcher) root.findViewById(R.id.reading_title_switcher);
        }

        if (titleSwitcher != null) {
            ReadingFragment fragment = this;
            titleSwitcher.setOnClickListener((clicked) -> {
                onTitleSwitcherClick(fragment, clicked);
            });
        }

    }

    /**
     * Posts onto the scroll view's message queue. If the view or the scroll view is gone, the
     * runnable is dropped and never runs.
     */
    @Override
    public void postScrollDelayed(Runnable runnable, long delay) {
        View root = this.getView();
        ScrollView scrollView;
        if (root == null) {
            scrollView = null;
        } else {
            scrollView = (ScrollView) root.findViewById(R.id.reading_scroll_view);
        }

        if (scrollView != null) {
            scrollView.postDelayed(runnable, delay);
        }

    }

    /**
     * getViewLifecycleOwner throws when the fragment has no view, for example before onCreateView
     * or after onDestroyView. That failure is reported without crashing, and callers get null
     * instead.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        try {
            return this.getViewLifecycleOwner();
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
            return null;
        }
    }

    /**
     * Builds the navigation action first, then navigates through the base activity's
     * NavController. Any exception from navigating, such as an action that does not apply from the
     * current destination, is reported and swallowed.
     */
    @Override
    public void navigateTo(int bookId, int unitId, boolean showContent) {
        // The third argument is fixed at -1, while bookId, unitId and showContent come from the
        // caller.
        NavDirections direction = UnitFragmentDirections.Companion.actionToUnitFragment(bookId, unitId, -1, showContent);

        try {
            BaseActivity activity = this.getBaseActivity();
            if (activity != null) {
                NavController navController = activity.getNavController();
                if (navController != null) {
                    navController.navigate(direction);
                }
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }

    }

    /**
     * Advances the title switcher first and then the content switcher. Because both move one step
     * per call, they stay in step as long as both views exist.
     */
    @Override
    public void showNextSwitcher() {
        View root = this.getView();
        ViewSwitcher titleSwitcher;
        if (root == null) {
            titleSwitcher = null;
        } else {
            titleSwitcher = (ViewSwitcher) root.findViewById(R.id.reading_title_switcher);
        }

        if (titleSwitcher != null) {
            titleSwitcher.showNext();
        }

        root = this.getView();
        ViewSwitcher switcher;
        if (root == null) {
            switcher = null;
        } else {
            switcher = (ViewSwitcher) root.findViewById(R.id.reading_switcher);
        }

        if (switcher != null) {
            switcher.showNext();
        }

    }

    /**
     * Mirror of showNextSwitcher, stepping both switchers back one child in the same order.
     */
    @Override
    public void showPreviousSwitcher() {
        View root = this.getView();
        ViewSwitcher titleSwitcher;
        if (root == null) {
            titleSwitcher = null;
        } else {
            titleSwitcher = (ViewSwitcher) root.findViewById(R.id.reading_title_switcher);
        }

        if (titleSwitcher != null) {
            titleSwitcher.showPrevious();
        }

        root = this.getView();
        ViewSwitcher switcher;
        if (root == null) {
            switcher = null;
        } else {
            switcher = (ViewSwitcher) root.findViewById(R.id.reading_switcher);
        }

        if (switcher != null) {
            switcher.showPrevious();
        }

    }

    /**
     * Writes the title edit field, which getTitleEditText reads back.
     */
    @Override
    public void setTitleEditText(String text) {
        View root = this.getView();
        EditText editText;
        if (root == null) {
            editText = null;
        } else {
            editText = (EditText) root.findViewById(R.id.reading_title_edit_text);
        }

        if (editText != null) {
            editText.setText(text);
        }

    }

    /**
     * Shares the reading_content view with setContentSpannable, so whichever of the two runs last
     * decides what is shown.
     */
    @Override
    public void setContentText(String text) {
        View root = this.getView();
        TextView contentView;
        if (root == null) {
            contentView = null;
        } else {
            contentView = (TextView) root.findViewById(R.id.reading_content);
        }

        if (contentView != null) {
            contentView.setText(text);
        }

    }

    /**
     * Writes the body edit field that getEditText reads back.
     */
    @Override
    public void setEditText(String text) {
        View root = this.getView();
        EditText editText;
        if (root == null) {
            editText = null;
        } else {
            editText = (EditText) root.findViewById(R.id.reading_edit_text);
        }

        if (editText != null) {
            editText.setText(text);
        }

    }

    @Override
    public void setTranslateText(String text) {
        View root = this.getView();
        TextView translateView;
        if (root == null) {
            translateView = null;
        } else {
            translateView = (TextView) root.findViewById(R.id.reading_content_translate);
        }

        if (translateView != null) {
            translateView.setText(text);
        }

    }

    /**
     * Uses visible-or-gone, so a hidden translation takes up no layout space.
     */
    @Override
    public void setTranslateVisible(boolean visible) {
        View root = this.getView();
        TextView translateView;
        if (root == null) {
            translateView = null;
        } else {
            translateView = (TextView) root.findViewById(R.id.reading_content_translate);
        }

        if (translateView != null) {
            ViewExtensionsKt.setVisibleOrGone(translateView, visible);
        }

    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is in scaled pixels and follows the user's
     * font-scale setting.
     */
    @Override
    public void setTranslateContentTextSize(float size) {
        View root = this.getView();
        TextView translateView;
        if (root == null) {
            translateView = null;
        } else {
            translateView = (TextView) root.findViewById(R.id.reading_content_translate);
        }

        if (translateView != null) {
            translateView.setTextSize(2, size);
        }

    }

    /**
     * Text for the title's translation line. Its visibility and size are set separately by the
     * next two methods.
     */
    @Override
    public void setTitleTransText(String text) {
        View root = this.getView();
        TextView titleTransView;
        if (root == null) {
            titleTransView = null;
        } else {
            titleTransView = (TextView) root.findViewById(R.id.reading_title_trans);
        }

        if (titleTransView != null) {
            titleTransView.setText(text);
        }

    }

    /**
     * Hides with GONE, like setTranslateVisible, so the title block closes up when the translation
     * is off.
     */
    @Override
    public void setTitleTransVisible(boolean visible) {
        View root = this.getView();
        TextView titleTransView;
        if (root == null) {
            titleTransView = null;
        } else {
            titleTransView = (TextView) root.findViewById(R.id.reading_title_trans);
        }

        if (titleTransView != null) {
            ViewExtensionsKt.setVisibleOrGone(titleTransView, visible);
        }

    }

    /**
     * Scaled-pixel size, as with the other setTextSize(2, …) calls here.
     */
    @Override
    public void setTitleTransTextSize(float size) {
        View root = this.getView();
        TextView titleTransView;
        if (root == null) {
            titleTransView = null;
        } else {
            titleTransView = (TextView) root.findViewById(R.id.reading_title_trans);
        }

        if (titleTransView != null) {
            titleTransView.setTextSize(2, size);
        }

    }

    /**
     * Allows styled text, such as spans, in the same content view that setContentText fills with
     * plain text.
     */
    @Override
    public void setContentSpannable(Spannable content) {
        View root = this.getView();
        TextView contentView;
        if (root == null) {
            contentView = null;
        } else {
            contentView = (TextView) root.findViewById(R.id.reading_content);
        }

        if (contentView != null) {
            contentView.setText(content);
        }

    }

    /**
     * Both branches look up the same three views. True calls hideWithTransition and false calls
     * showWithTransition, and nothing runs if the sound bar is absent.
     */
    @Override
    public void toggleSoundBar(boolean visible) {
        View root;
        if (visible) {
            root = this.getView();
            SoundBarView soundBar;
            if (root == null) {
                soundBar = null;
            } else {
                soundBar = (SoundBarView) root.findViewById(R.id.reading_sound_bar);
            }

            if (soundBar != null) {
                root = this.getView();
                View soundBtn;
                if (root == null) {
                    soundBtn = null;
                } else {
                    soundBtn = root.findViewById(R.id.reading_sound_btn);
                }

                root = this.getView();
                View cardView;
                if (root == null) {
                    cardView = null;
                } else {
                    cardView = root.findViewById(R.id.reading_card_view);
                }

                // The card view is cast to ViewGroup, and the cast passes null through when the
                // card view is not found.
                soundBar.hideWithTransition(soundBtn, (ViewGroup) cardView);
            }
        } else {
            root = this.getView();
            SoundBarView soundBar;
            if (root == null) {
                soundBar = null;
            } else {
                soundBar = (SoundBarView) root.findViewById(R.id.reading_sound_bar);
            }

            if (soundBar != null) {
                root = this.getView();
                View soundBtn;
                if (root == null) {
                    soundBtn = null;
                } else {
                    soundBtn = root.findViewById(R.id.reading_sound_btn);
                }

                root = this.getView();
                View cardView;
                if (root == null) {
                    cardView = null;
                } else {
                    cardView = root.findViewById(R.id.reading_card_view);
                }

                soundBar.showWithTransition(soundBtn, (ViewGroup) cardView);
            }
        }

    }

    /**
     * Needs both a view, to take the window token from, and an attached activity. If either is
     * missing, the keyboard is left as it is.
     */
    @Override
    public void hideKeyboard() {
        View root = this.getView();
        if (root != null) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ContextUtilsKt.hideKeyboard(activity, root);
            }
        }

    }

    /**
     * Title size in scaled pixels.
     */
    @Override
    public void setTitleTextSize(float size) {
        View root = this.getView();
        TextView titleView;
        if (root == null) {
            titleView = null;
        } else {
            titleView = (TextView) root.findViewById(R.id.reading_title);
        }

        if (titleView != null) {
            titleView.setTextSize(2, size);
        }

    }

    /**
     * Content size in scaled pixels. It does not touch the translation view, which
     * setTranslateContentTextSize sizes on its own.
     */
    @Override
    public void setContentTextSize(float size) {
        View root = this.getView();
        TextView contentView;
        if (root == null) {
            contentView = null;
        } else {
            contentView = (TextView) root.findViewById(R.id.reading_content);
        }

        if (contentView != null) {
            contentView.setTextSize(2, size);
        }

    }

    /**
     * Fades the button row in from a 30-unit offset when shown and slides it out with a fade when
     * hidden. The same offset is used so both animations cover the same distance.
     */
    @Override
    public void setButtonsVisible(boolean visible) {
        View root;
        if (visible) {
            root = this.getView();
            View buttonsLayout;
            if (root == null) {
                buttonsLayout = null;
            } else {
                buttonsLayout = root.findViewById(R.id.reading_buttons_layout);
            }

            if (buttonsLayout != null) {
                ViewAnimationsKt.fadeInFromOffset(buttonsLayout, 30.0F);
            }
        } else {
            root = this.getView();
            View buttonsLayout;
            if (root == null) {
                buttonsLayout = null;
            } else {
                buttonsLayout = root.findViewById(R.id.reading_buttons_layout);
            }

            if (buttonsLayout != null) {
                ViewAnimationsKt.slideOutFade(buttonsLayout, 30.0F);
            }
        }

    }

    /**
     * The sound button switches between VISIBLE and INVISIBLE, so it keeps its layout space. The
     * translate card is animated in or out with the same 30-unit offset used for the button row.
     */
    @Override
    public void setSoundButtonVisible(boolean visible) {
        View root = this.getView();
        View soundBtn;
        if (root == null) {
            soundBtn = null;
        } else {
            soundBtn = root.findViewById(R.id.reading_sound_btn);
        }

        ViewExtensionsKt.setVisibleOrInvisible(soundBtn, visible);
        MaterialCardView translateBtn;
        if (visible) {
            root = this.getView();
            if (root == null) {
                translateBtn = null;
            } else {
                translateBtn = (MaterialCardView) root.findViewById(R.id.reading_translate_btn);
            }

            if (translateBtn != null) {
                ViewAnimationsKt.fadeInFromOffset(translateBtn, 30.0F);
            }
        } else {
            root = this.getView();
            if (root == null) {
                translateBtn = null;
            } else {
                translateBtn = (MaterialCardView) root.findViewById(R.id.reading_translate_btn);
            }

            if (translateBtn != null) {
                ViewAnimationsKt.slideOutFade(translateBtn, 30.0F);
            }
        }

    }

    /**
     * Same fade-in and slide-out pair as setButtonsVisible, applied to the edit toolbar.
     */
    @Override
    public void setEditToolbarVisible(boolean visible) {
        View root;
        if (visible) {
            root = this.getView();
            View editToolbar;
            if (root == null) {
                editToolbar = null;
            } else {
                editToolbar = root.findViewById(R.id.reading_edit_toolbar);
            }

            if (editToolbar != null) {
                ViewAnimationsKt.fadeInFromOffset(editToolbar, 30.0F);
            }
        } else {
            root = this.getView();
            View editToolbar;
            if (root == null) {
                editToolbar = null;
            } else {
                editToolbar = root.findViewById(R.id.reading_edit_toolbar);
            }

            if (editToolbar != null) {
                ViewAnimationsKt.slideOutFade(editToolbar, 30.0F);
            }
        }

    }

    /**
     * Returns "" rather than null when there is no view, no edit field or no editable text, so
     * callers always get a string.
     */
    @Override
    public String getEditText() {
        View root = this.getView();
        EditText editText;
        if (root == null) {
            editText = null;
        } else {
            editText = (EditText) root.findViewById(R.id.reading_edit_text);
        }

        // Short-circuits to null so a missing field falls through to the "" default.
        Editable editable = editText == null ? null : editText.getText();
        String result = "";
        if (editable != null) {
            String value = editable.toString();
            if (value != null) {
                result = value;
            }
        }

        return result;
    }

    /**
     * Same "" fallback as getEditText, but for the title edit field.
     */
    @Override
    public String getTitleEditText() {
        View root = this.getView();
        EditText editText;
        if (root == null) {
            editText = null;
        } else {
            editText = (EditText) root.findViewById(R.id.reading_title_edit_text);
        }

        Editable editable = editText == null ? null : editText.getText();
        String result = "";
        if (editable != null) {
            String value = editable.toString();
            if (value != null) {
                result = value;
            }
        }

        return result;
    }

    /**
     * May return null when the fragment has no view, so callers must check.
     */
    @Override
    public SoundBarView getSoundBarView() {
        View root = this.getView();
        SoundBarView soundBar;
        if (root == null) {
            soundBar = null;
        } else {
            soundBar = (SoundBarView) root.findViewById(R.id.reading_sound_bar);
        }

        return soundBar;
    }

    /**
     * Passed straight to Activity.setRequestedOrientation, so it takes that API's orientation
     * constants. It is ignored while the fragment has no activity.
     */
    @Override
    public void setOrientation(int orientation) {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }

    }

    /**
     * Returns the fixed layoutId field, not the value from getLayoutResId.
     */
    @Override
    public int getDestinationId() {
        return this.layoutId;
    }

    /**
     * Set on the root view, so it takes effect only while that view is attached to a visible
     * window.
     */
    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        View root = this.getView();
        if (root != null) {
            root.setKeepScreenOn(keepScreenOn);
        }

    }

    /**
     * Fetches the presenter through UnitActivity, then UnitPresenter, then its fragment
     * presenter's getPlayback. Any missing link leaves the presenter null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        UnitActivity unitActivity = null;
        if (activity instanceof UnitActivity) {
            unitActivity = (UnitActivity) activity;
        }

        UnitPresenter unitPresenter;
        if (unitActivity == null) {
            unitPresenter = null;
        } else {
            unitPresenter = unitActivity.getPresenter();
        }

        ReadingPresenter readingPresenter = null;
        if (unitPresenter != null) {
            UnitFragmentPresenter fragmentPresenter = unitPresenter.getFragmentPresenter();
            if (fragmentPresenter != null) {
                readingPresenter = fragmentPresenter.getPlayback();
            }
        }

        // Stored before attachView, so getPresenter already returns it when the presenter first
        // calls back into this view.
        this.setPresenter(readingPresenter);
        ReadingPresenter presenter = this.getPresenter();
        if (presenter != null) {
            // The weak reference lets this fragment be garbage-collected even if the presenter
            // outlives it.
            presenter.attachView(new WeakReference<>(this));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReadingPresenter presenter = this.getPresenter();
        if (presenter != null) {
            // Hands the presenter the current activity. This happens after super.onViewCreated,
            // when getView() is non-null.
            presenter.onAttach(this.getActivity());
        }

        // getView() is already non-null in onViewCreated, and all the binders below depend on
        // that. Called from onCreate they would find no views and bind nothing. onAttach comes
        // first so the activity is handed over before any listener is attached.
        this.onLayoutReady();
        this.bindSwitchers();
        this.bindToolbarButtons();
        this.bindSoundAndTranslateButtons();
    }

    /**
     * Forwards onStart to the presenter after the base class has handled it.
     */
    @Override
    public void onStart() {
        super.onStart();
        ReadingPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onStart();
        }

    }

    /**
     * Forwards onStop after the base class.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReadingPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onStop();
        }

    }

    /**
     * Forwards onResume to the presenter, then re-binds the sound bar's listeners. This pairs with
     * releaseDisposables in onPause, so those listeners live only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReadingPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }

        View root = this.getView();
        SoundBarView soundBarView;
        if (root == null) {
            soundBarView = null;
        } else {
            soundBarView = (SoundBarView) root.findViewById(R.id.reading_sound_bar);
        }

        if (soundBarView != null) {
            soundBarView.bindListeners();
        }

    }

    /**
     * Releases the sound bar's subscriptions before super.onPause, the reverse of onResume, which
     * binds them after super.
     */
    @Override
    public void onPause() {
        View root = this.getView();
        SoundBarView soundBarView;
        if (root == null) {
            soundBarView = null;
        } else {
            soundBarView = (SoundBarView) root.findViewById(R.id.reading_sound_bar);
        }

        if (soundBarView != null) {
            soundBarView.releaseDisposables();
        }

        super.onPause();
    }

    /**
     * Returns null when there is no view. The title and content getters share this rule.
     */
    @Override
    public TextView getTitleView() {
        View root = this.getView();
        TextView titleView;
        if (root == null) {
            titleView = null;
        } else {
            titleView = (TextView) root.findViewById(R.id.reading_title);
        }

        return titleView;
    }

    /**
     * Returns the same reading_content view that setContentText, setContentSpannable and
     * setContentTextSize write to.
     */
    @Override
    public TextView getContentView() {
        View root = this.getView();
        TextView contentView;
        if (root == null) {
            contentView = null;
        } else {
            contentView = (TextView) root.findViewById(R.id.reading_content);
        }

        return contentView;
    }

    /**
     * Returns null when the fragment has no view or the image view is absent.
     */
    @Override
    public ImageView getImageView() {
        View root = this.getView();
        ImageView imageView;
        if (root == null) {
            imageView = null;
        } else {
            imageView = (ImageView) root.findViewById(R.id.reading_image);
        }

        return imageView;
    }

    /**
     * The same sound button that setSoundButtonVisible and toggleSoundBar look up. It is null when
     * the fragment has no view.
     */
    @Override
    public View getSoundButton() {
        View root = this.getView();
        return root == null ? null : root.findViewById(R.id.reading_sound_btn);
    }

    // Nothing extra to set up before the views are bound.
    private final void onLayoutReady() {
    }

    /**
     * Layout id used to inflate this fragment's view. It is a different constant from the one
     * getDestinationId returns.
     */
    @Override
    public int getLayoutResId() {
        return 2131558508;
    }
}
