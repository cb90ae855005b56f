package com.dordario.eew.view.widgets.wordSoundBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.transition.n;

import com.dordario.eew.R;
import com.dordario.eew.util.fonts.AppFontIcons;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.g;
import kotlin.h;
import kotlin.q;

import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;
import unnamed.ViewExtensionsKt;
import unnamed.c60;
import unnamed.go0;
import unnamed.ho0;
import unnamed.ok0;
import unnamed.rg0;
import unnamed.zm0;

/**
 * The layout is inflated in the constructor; every button and seek bar lookup reads contentView
 * and reaches throw null if it is unset.
 */
public final class SoundBarView extends FrameLayout {
    private View contentView;
    private SoundBarListener eventListener;
    /**
     * Holds the last value set by setRepeatEnabled, and onRepeatClick reports the toggled value.
     */
    private boolean repeatEnabled;

    public enum SoundSpeedMode {
        SPEED_50,
        SPEED_75,
        SPEED_100,
        SPEED_150,
        SPEED_200
    }

    private final g repeatBtnLookup = h.a(new RepeatButtonLookup(this));
    private final g previousBtnLookup = h.a(new PreviousButtonLookup(this));
    private final g playBtnLookup = h.a(new PlayButtonLookup(this));
    private final g nextBtnLookup = h.a(new NextButtonLookup(this));
    private final g speedBtnLookup = h.a(new SpeedButtonLookup(this));
    private final g closeBtnLookup = h.a(new CloseButtonLookup(this));
    private final g seekBarLookup = h.a(new SeekBarLookup(this));

    /**
     * Collects the throttled click registrations; releaseDisposables replaces it with a fresh
     * container.
     */
    private rg0 disposables = new rg0();
    /**
     * Starts at SPEED_100, the one mode whose speed icon is drawn untinted.
     */
    private SoundSpeedMode speedMode = SoundSpeedMode.SPEED_100;

    public SoundBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        go0.e(context, "context");
        init(context, attributeSet);
    }

    public static final SoundBarListener getEventListener(SoundBarView view) {
        return view.eventListener;
    }

    // Used by the lazy view lookups; null until the layout is inflated.
    public static final View getContentView(SoundBarView view) {
        return view.contentView;
    }

    private final IconicsImageView getSoundBarRepeatBtn() {
        Object value = repeatBtnLookup.getValue();
        go0.d(value, "<get-soundBarRepeatBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarPreviousBtn() {
        Object value = previousBtnLookup.getValue();
        go0.d(value, "<get-soundBarPreviousBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarPlayBtn() {
        Object value = playBtnLookup.getValue();
        go0.d(value, "<get-soundBarPlayBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarNextBtn() {
        Object value = nextBtnLookup.getValue();
        go0.d(value, "<get-soundBarNextBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarSpeedBtn() {
        Object value = speedBtnLookup.getValue();
        go0.d(value, "<get-soundBarSpeedBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarCloseBtn() {
        Object value = closeBtnLookup.getValue();
        go0.d(value, "<get-soundBarCloseBtn>(...)");
        return (IconicsImageView) value;
    }

    private final SeekBar getSoundBarSeekBar() {
        Object value = seekBarLookup.getValue();
        go0.d(value, "<get-soundBarSeekBar>(...)");
        return (SeekBar) value;
    }

    /**
     * Chooses the icon colour from the enabled flag and also enables or disables the view, so the
     * look and the clickability stay in step.
     */
    private final void applyIconState(IconicsImageView target, IIcon icon, int sizeRes, boolean enabled) {
        Context context = target.getContext();
        go0.d(context, "context");
        target.setIcon(ImageExtensionsKt.iconWithSizes(context, icon, sizeRes, enabled ? 2131100019 : 2131100021));
        target.setEnabled(enabled);
    }

    /**
     * Only the tint changes here; unlike applyIconState, the view's enabled state is left
     * untouched.
     */
    private final void applyTintedIcon(IconicsImageView target, IIcon icon, int sizeRes, boolean active) {
        Context context = target.getContext();
        go0.d(context, "context");
        target.setIcon(ImageExtensionsKt.iconWithSizes(context, icon, sizeRes, active ? 2131100020 : 2131100019));
    }

    private final void setDebouncedClick(View view, zm0<q> action) {
        // The throttled listener's result is added to disposables, so a later releaseDisposables
        // call ends it.
        ok0.a(ViewExtensionsKt.setThrottledClickListener(view, 300L, new DebouncedClick(action)), disposables);
    }

    private final void updateSkipButtons(boolean enabled) {
        applyIconState(getSoundBarPreviousBtn(), GoogleMaterial.Icon.gmd_fast_rewind, 2131165764, enabled);
        applyIconState(getSoundBarNextBtn(), GoogleMaterial.Icon.gmd_fast_forward, 2131165764, enabled);
    }

    private final void setupSeekBar() {
        getSoundBarSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SeekBarListenerDefaults.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SeekBarListenerDefaults.onStopTrackingTouch(seekBar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes are dropped while no listener is set, whether they come from
                // the user or from updateProgress.
                SoundBarListener listener = eventListener;
                if (listener != null) {
                    listener.onProgressChanged(progress, fromUser);
                }
            }
        });
    }

    private final void setupClickListeners() {
        // These plain listeners are set once in init. The play, next, previous and close clicks
        // are throttled instead and wait for bindListeners.
        getSoundBarRepeatBtn().setOnClickListener(clickedView -> onRepeatClick(this, clickedView));
        getSoundBarSpeedBtn().setOnClickListener(clickedView -> onSpeedClick(this, clickedView));
        // Returning true from the long click consumes it, so a long press does not also cycle the
        // speed.
        getSoundBarSpeedBtn().setOnLongClickListener(clickedView -> onSpeedLongClick(this, clickedView));
    }

    private final void setupPlaybackListeners() {
        setDebouncedClick(getSoundBarPlayBtn(), new PlayAction());
        setDebouncedClick(getSoundBarNextBtn(), new NextAction());
        setDebouncedClick(getSoundBarPreviousBtn(), new PreviousAction());
        setDebouncedClick(getSoundBarCloseBtn(), new CloseAction());
    }

    private static final void onRepeatClick(SoundBarView this$0, View clickedView) {
        go0.e(this$0, "this$0");
        // Toggles first, so the listener receives the new state and not the old one.
        this$0.setRepeatEnabled(!this$0.repeatEnabled);
        SoundBarListener listener = this$0.eventListener;
        if (listener != null) {
            listener.onRepeatToggled(this$0.repeatEnabled);
        }
    }

    private static final void onSpeedClick(SoundBarView this$0, View clickedView) {
        go0.e(this$0, "this$0");
        // The listener is told the speed after cycling, so it receives the new mode.
        this$0.cycleSpeed();
        SoundBarListener listener = this$0.eventListener;
        if (listener != null) {
            listener.onSpeedChanged(this$0.speedMode);
        }
    }

    private static final boolean onSpeedLongClick(SoundBarView this$0, View clickedView) {
        go0.e(this$0, "this$0");
        SoundBarListener listener = this$0.eventListener;
        if (listener != null) {
            listener.onSpeedLongPressed(this$0.speedMode);
        }
        return true;
    }

    private final IIcon iconForSpeed(SoundSpeedMode speedMode) {
        // Maps by ordinal, so reordering the constants of SoundSpeedMode changes which icon each
        // speed shows.
        switch (speedMode.ordinal()) {
            // Ordinal 0, SPEED_50.
            case 0:
                return AppFontIcons.Icon.eew_speed_50;
            case 1:
                return AppFontIcons.Icon.eew_speed_75;
            case 2:
                return AppFontIcons.Icon.eew_speed_100;
            case 3:
                return AppFontIcons.Icon.eew_speed_150;
            case 4:
                return AppFontIcons.Icon.eew_speed_200;
            // Unreachable while the enum has exactly five constants.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Cycles 50, 75, 100, 150, 200 and wraps from 200 back to 50.
     */
    private final void cycleSpeed() {
        int ordinal = this.speedMode.ordinal();
        SoundSpeedMode nextSpeed;
        if (ordinal == 0) {
            nextSpeed = SoundSpeedMode.SPEED_75;
        } else if (ordinal == 1) {
            nextSpeed = SoundSpeedMode.SPEED_100;
        } else if (ordinal == 2) {
            nextSpeed = SoundSpeedMode.SPEED_150;
        } else if (ordinal == 3) {
            nextSpeed = SoundSpeedMode.SPEED_200;
        } else if (ordinal == 4) {
            nextSpeed = SoundSpeedMode.SPEED_50;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        this.speedMode = nextSpeed;
        // setSpeedMode also redraws the speed icon, so the button shows the new mode.
        setSpeedMode(nextSpeed);
    }

    private final void setPlayButtonIcon(IIcon icon) {
        IconicsImageView target = getSoundBarPlayBtn();
        Context context = getContext();
        go0.d(context, "context");
        target.setIcon(ImageExtensionsKt.iconWithSizes(context, icon, 2131165764, 2131100048));
    }

    /**
     * The order matters: inflate and set contentView before any lookup runs, because setupSeekBar
     * and setupClickListeners both read views from it.
     */
    private final void init(Context context, AttributeSet attributeSet) {
        View inflated = ContextUtilsKt.inflate(context, 2131558658, this, true);
        this.contentView = inflated;
        setupSeekBar();

        // Without XML attributes the skip buttons keep their inflated state and the seek bar is
        // not disabled here.
        if (attributeSet != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SoundBarView);

            go0.d(typedArray, "context.obtainStyledAttributes(attrs, R.styleable.SoundBarView)");
            // Index 0 of the SoundBarView styleable; skip buttons default to enabled when the
            // attribute is absent.
            boolean skipButtonsEnabled = typedArray.getBoolean(0, true);
            // The value is read before recycle, because a recycled TypedArray must not be read.
            typedArray.recycle();

            updateSkipButtons(skipButtonsEnabled);
            // The seek bar stays disabled until updateProgress or setSeekEnabled turns it on.
            getSoundBarSeekBar().setEnabled(false);
        }

        setupClickListeners();
    }

    /**
     * Separate from init so the throttled click registrations can be added again after
     * releaseDisposables.
     */
    public final void bindListeners() {
        setupPlaybackListeners();
    }

    /**
     * Replaces any earlier listener; only one receives events at a time.
     */
    public final void setOnEventUpdateListener(SoundBarListener listener) {
        go0.e(listener, "listener");
        eventListener = listener;
    }

    public final void showPauseButton() {
        setPlayButtonIcon(GoogleMaterial.Icon.gmd_pause);
    }

    public final void showPlayButton() {
        setPlayButtonIcon(GoogleMaterial.Icon.gmd_play_arrow);
    }

    /**
     * Every progress update enables the seek bar, even one made after setSeekEnabled(false).
     */
    public final void updateProgress(int progress, int duration) {
        getSoundBarSeekBar().setEnabled(true);
        // Progress is set before the max, so a progress above the current max is clamped by the
        // SeekBar first.
        getSoundBarSeekBar().setProgress(progress);
        getSoundBarSeekBar().setMax(duration);
    }

    /**
     * Both cycleSpeed and external callers use this. Only SPEED_100 gets the untinted icon, so any
     * other speed stands out.
     */
    public final void setSpeedMode(SoundSpeedMode speedMode) {
        go0.e(speedMode, "speedMode");
        IIcon icon = iconForSpeed(speedMode);
        // The field is set only after iconForSpeed returns, so a failing lookup leaves the old
        // mode in place.
        this.speedMode = speedMode;
        applyTintedIcon(getSoundBarSpeedBtn(), icon, 2131165767, speedMode != SoundSpeedMode.SPEED_100);
    }

    public final void setSeekEnabled(boolean enabled) {
        getSoundBarSeekBar().setEnabled(enabled);
    }

    public final void releaseDisposables() {
        // The old container is replaced after being cleared. Click registrations made after this
        // go into the new one, not the cleared one.
        disposables.d();
        disposables = new rg0();
    }

    public final void setRepeatEnabled(boolean enabled) {
        repeatEnabled = enabled;
        // Called by onRepeatClick and by outside callers; it updates the icon tint without telling
        // the listener.
        applyTintedIcon(getSoundBarRepeatBtn(), GoogleMaterial.Icon.gmd_repeat, 2131165764, repeatEnabled);
    }

    /**
     * The four actions below are run through DebouncedClick. Each reads eventListener when
     * clicked, not when registered, so a listener set later still receives the event.
     */
    private final class PlayAction extends ho0 implements zm0 {

        PlayAction() {
            super(0);
        }

        @Override
        public Object a() {
            invoke();
            return q.a;
        }
        public final void invoke() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onPlayClicked();
                return;
            }
        }
    }

    private final class NextAction extends ho0 implements zm0 {

        NextAction() {
            super(0);
        }
        @Override
        public Object a() {
            invoke();
            return q.a;
        }
        public final void invoke() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onNextClicked();
                return;
            }
        }
    }

    private final class PreviousAction extends ho0 implements zm0 {

        PreviousAction() {
            super(0);
        }
        @Override
        public Object a() {
            invoke();
            return q.a;
        }
        public final void invoke() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onPreviousClicked();
                return;
            }
        }
    }

    private final class CloseAction extends ho0 implements zm0 {

        CloseAction() {
            super(0);
        }
        @Override
        public Object a() {
            invoke();
            return q.a;
        }
        public final void invoke() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onCloseClicked();
                return;
            }
        }
    }

    /**
     * Builds the transition from the sound button to this bar's content view and starts it on
     * rootView before making the bar visible.
     */
    public final void showWithTransition(View soundBtnView, ViewGroup rootView) {
        go0.e(soundBtnView, "soundBtnView");
        go0.e(rootView, "rootView");
        c60 soundDialogTransition = new c60();
        View soundDialogTransitionTarget = contentView;
        if (soundDialogTransitionTarget == null) {
            go0.t("view");
            throw null;
        }
        soundDialogTransition.B0(soundDialogTransitionTarget);
        soundDialogTransition.x0(soundBtnView);
        // The transition lasts 300 and uses the same value as hideWithTransition; keep the two in
        // step.
        soundDialogTransition.c0(300L);
        soundDialogTransition.A0(getResources().getDimension(2131165759));
        soundDialogTransition.w0(getResources().getDimension(2131165811));
        soundDialogTransition.v0(false);
        soundDialogTransition.y0(2);
        soundDialogTransition.z0(0);
        soundDialogTransition.c(soundBtnView);
        n.a(rootView, soundDialogTransition);
        // Visibility changes only after the transition is registered on rootView;
        // hideWithTransition keeps the same order.
        ViewExtensionsKt.show(this);
    }

    /**
     * Mirrors showWithTransition with the two views and the two dimensions passed in swapped
     * order.
     */
    public final void hideWithTransition(View soundBtnView, ViewGroup rootView) {
        go0.e(soundBtnView, "soundBtnView");
        go0.e(rootView, "rootView");
        c60 soundDialogTransition = new c60();
        soundDialogTransition.B0(soundBtnView);
        View soundDialogTransitionTarget = contentView;
        if (soundDialogTransitionTarget == null) {
            go0.t("view");
            throw null;
        }
        soundDialogTransition.x0(soundDialogTransitionTarget);
        soundDialogTransition.A0(getResources().getDimension(2131165811));
        soundDialogTransition.w0(getResources().getDimension(2131165759));
        soundDialogTransition.v0(false);
        soundDialogTransition.c0(300L);
        soundDialogTransition.y0(2);
        soundDialogTransition.z0(0);
        View soundDialogTransitionTarget2 = contentView;
        if (soundDialogTransitionTarget2 == null) {
            go0.t("view");
            throw null;
        }
        // Unlike the show path, the content view is passed here rather than the sound button.
        soundDialogTransition.c(soundDialogTransitionTarget2);
        n.a(rootView, soundDialogTransition);
        ViewExtensionsKt.hide(this);
    }
}
