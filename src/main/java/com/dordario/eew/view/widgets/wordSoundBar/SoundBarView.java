/*
 * A FrameLayout that inflates the sound bar layout into itself and reports its playback controls
 * (play, next, previous, close, repeat, speed, seek) to one SoundBarListener. Child views come
 * from lazy lookups that read contentView, so any getter needs init to have inflated the layout
 * first. Repeat and speed state live here, and a tap redraws the icon before the new value is
 * reported. Play, next, previous and close are wired only by bindListeners, through throttled
 * clicks whose subscriptions sit in a CompositeDisposable. The two transition methods morph
 * between this bar and an outside sound button.
 */
package com.dordario.eew.view.widgets.wordSoundBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.transition.TransitionManager;

import com.dordario.eew.R;
import com.dordario.eew.util.fonts.AppFontIcons;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;
import unnamed.ViewExtensionsKt;
import com.google.android.material.transition.MaterialContainerTransform;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;

public final class SoundBarView extends FrameLayout {
    /**
     * Root of the inflated layout, set once in init; while it is null, the lookups and both
     * transition methods throw UninitializedPropertyAccessException.
     */
    private View contentView;
    /**
     * May be null; every dispatch checks it at event time, so events fired before
     * setOnEventUpdateListener are dropped.
     */
    private SoundBarListener eventListener;
    /**
     * Starts false and flips on each repeat tap; the icon changes only through setRepeatEnabled.
     */
    private boolean repeatEnabled;

    /**
     * iconForSpeed and cycleSpeed switch on ordinal, so reordering or inserting constants changes
     * both the icon mapping and the cycle order.
     */
    public enum SoundSpeedMode {
        SPEED_50,
        SPEED_75,
        SPEED_100,
        SPEED_150,
        SPEED_200
    }

    /**
     * Each Lazy runs its lookup on the first getValue and caches the view it finds, so the lookups
     * must not be read before init assigns contentView.
     */
    private final Lazy repeatBtnLookup = LazyKt.lazy(new RepeatButtonLookup(this));
    private final Lazy previousBtnLookup = LazyKt.lazy(new PreviousButtonLookup(this));
    private final Lazy playBtnLookup = LazyKt.lazy(new PlayButtonLookup(this));
    private final Lazy nextBtnLookup = LazyKt.lazy(new NextButtonLookup(this));
    private final Lazy speedBtnLookup = LazyKt.lazy(new SpeedButtonLookup(this));
    private final Lazy closeBtnLookup = LazyKt.lazy(new CloseButtonLookup(this));
    private final Lazy seekBarLookup = LazyKt.lazy(new SeekBarLookup(this));

    /**
     * Holds the throttled-click subscriptions from setDebouncedClick; releaseDisposables disposes
     * it and swaps in a new one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * SPEED_100 is the mode that setSpeedMode draws untinted.
     */
    private SoundSpeedMode speedMode = SoundSpeedMode.SPEED_100;

    /**
     * init runs inside the constructor, so the layout is inflated and the lazy lookups can resolve
     * before any public method is called.
     */
    public SoundBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, attributeSet);
    }

    /**
     * Returns null when no listener has been set.
     */
    public static final SoundBarListener getEventListener(SoundBarView view) {
        return view.eventListener;
    }

    // Used by the lazy view lookups; null until the layout is inflated.
    public static final View getContentView(SoundBarView view) {
        return view.contentView;
    }

    /**
     * Each getter forces its lazy lookup and then checks the result; if the layout has no view
     * with that id, findViewById gives null and the check throws instead of returning it.
     */
    private final IconicsImageView getSoundBarRepeatBtn() {
        Object value = repeatBtnLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarRepeatBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarPreviousBtn() {
        Object value = previousBtnLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarPreviousBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarPlayBtn() {
        Object value = playBtnLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarPlayBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarNextBtn() {
        Object value = nextBtnLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarNextBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarSpeedBtn() {
        Object value = speedBtnLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarSpeedBtn>(...)");
        return (IconicsImageView) value;
    }

    private final IconicsImageView getSoundBarCloseBtn() {
        Object value = closeBtnLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarCloseBtn>(...)");
        return (IconicsImageView) value;
    }

    private final SeekBar getSoundBarSeekBar() {
        Object value = seekBarLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-soundBarSeekBar>(...)");
        return (SeekBar) value;
    }

    /**
     * Picks one of two color resources by enabled and also sets the view's enabled flag, so a
     * disabled button looks inactive and ignores taps.
     */
    private final void applyIconState(IconicsImageView target, IIcon icon, int sizeRes, boolean enabled) {
        Context context = target.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        target.setIcon(ImageExtensionsKt.iconWithSizes(context, icon, sizeRes, enabled ? 2131100019 : 2131100021));
        target.setEnabled(enabled);
    }

    /**
     * Changes only the drawing, not clickability; the inactive color is the same resource
     * applyIconState uses for an enabled button.
     */
    private final void applyTintedIcon(IconicsImageView target, IIcon icon, int sizeRes, boolean active) {
        Context context = target.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        target.setIcon(ImageExtensionsKt.iconWithSizes(context, icon, sizeRes, active ? 2131100020 : 2131100019));
    }

    /**
     * Passes a 300 ms interval to setThrottledClickListener and adds the returned Disposable to
     * the current container, so releaseDisposables can dispose of it.
     */
    private final void setDebouncedClick(View view, Function0<Unit> action) {
        DisposableKt.addTo(ViewExtensionsKt.setThrottledClickListener(view, 300L, new DebouncedClick(action)), disposables);
    }

    /**
     * Both skip buttons share one size resource and the same enabled flag, so they are always
     * shown and enabled together.
     */
    private final void updateSkipButtons(boolean enabled) {
        applyIconState(getSoundBarPreviousBtn(), GoogleMaterial.Icon.gmd_fast_rewind, 2131165764, enabled);
        applyIconState(getSoundBarNextBtn(), GoogleMaterial.Icon.gmd_fast_forward, 2131165764, enabled);
    }

    /**
     * Only progress changes reach the listener; touch start and stop go to
     * SeekBarListenerDefaults.
     */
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
                // The listener is read on each change, so one set after setupSeekBar still
                // receives progress.
                SoundBarListener listener = eventListener;
                if (listener != null) {
                    listener.onProgressChanged(progress, fromUser);
                }
            }
        });
    }

    /**
     * These listeners are plain, neither throttled nor held in disposables, so releaseDisposables
     * leaves repeat and speed taps working.
     */
    private final void setupClickListeners() {
        getSoundBarRepeatBtn().setOnClickListener(clickedView -> onRepeatClick(this, clickedView));
        getSoundBarSpeedBtn().setOnClickListener(clickedView -> onSpeedClick(this, clickedView));
        getSoundBarSpeedBtn().setOnLongClickListener(clickedView -> onSpeedLongClick(this, clickedView));
    }

    /**
     * Runs only from bindListeners. Each call registers into whatever container disposables holds
     * at that moment, so after releaseDisposables these buttons need bindListeners again.
     */
    private final void setupPlaybackListeners() {
        setDebouncedClick(getSoundBarPlayBtn(), new PlayAction());
        setDebouncedClick(getSoundBarNextBtn(), new NextAction());
        setDebouncedClick(getSoundBarPreviousBtn(), new PreviousAction());
        setDebouncedClick(getSoundBarCloseBtn(), new CloseAction());
    }

    /**
     * Goes through setRepeatEnabled so the icon is redrawn before the listener hears the new
     * value; for example false becomes true, the icon takes the active tint, then
     * onRepeatToggled(true) is called.
     */
    private static final void onRepeatClick(SoundBarView this$0, View clickedView) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setRepeatEnabled(!this$0.repeatEnabled);
        SoundBarListener listener = this$0.eventListener;
        if (listener != null) {
            listener.onRepeatToggled(this$0.repeatEnabled);
        }
    }

    /**
     * Advances one step and then reports the new mode; for example SPEED_150 becomes SPEED_200 and
     * onSpeedChanged(SPEED_200) follows.
     */
    private static final void onSpeedClick(SoundBarView this$0, View clickedView) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.cycleSpeed();
        SoundBarListener listener = this$0.eventListener;
        if (listener != null) {
            listener.onSpeedChanged(this$0.speedMode);
        }
    }

    /**
     * Reports the current mode without changing it. It returns true even with no listener, so a
     * long press is always consumed and no click follows it.
     */
    private static final boolean onSpeedLongClick(SoundBarView this$0, View clickedView) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SoundBarListener listener = this$0.eventListener;
        if (listener != null) {
            listener.onSpeedLongPressed(this$0.speedMode);
        }
        return true;
    }

    /**
     * Maps each of the five modes by ordinal; the default branch cannot be reached while the enum
     * keeps five constants.
     */
    private final IIcon iconForSpeed(SoundSpeedMode speedMode) {
        switch (speedMode.ordinal()) {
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
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The cycle wraps, 50 → 75 → 100 → 150 → 200 → 50.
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

        // setSpeedMode assigns the field again and redraws the speed icon, so the early assignment
        // changes nothing on its own.
        this.speedMode = nextSpeed;
        setSpeedMode(nextSpeed);
    }

    /**
     * Uses a fixed size and color resource, and leaves the button's enabled flag as it is.
     */
    private final void setPlayButtonIcon(IIcon icon) {
        IconicsImageView target = getSoundBarPlayBtn();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        target.setIcon(ImageExtensionsKt.iconWithSizes(context, icon, 2131165764, 2131100048));
    }

    /**
     * Order matters: contentView must be stored before setupSeekBar or any getter, because the
     * lazy lookups read it.
     */
    private final void init(Context context, AttributeSet attributeSet) {
        View inflated = ContextUtilsKt.inflateLayout(context, 2131558658, this, true);
        this.contentView = inflated;
        setupSeekBar();

        // With a null attribute set, the skip buttons keep the layout's own icons and the seek bar
        // stays enabled.
        if (attributeSet != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SoundBarView);

            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttributes(attrs, R.styleable.SoundBarView)");
            // Index 0 of the SoundBarView styleable defaults to true when the attribute is absent;
            // the array is recycled right after this single read.
            boolean skipButtonsEnabled = typedArray.getBoolean(0, true);
            typedArray.recycle();

            updateSkipButtons(skipButtonsEnabled);
            // The seek bar starts disabled until updateProgress or setSeekEnabled(true) turns it
            // on.
            getSoundBarSeekBar().setEnabled(false);
        }

        // Repeat and speed wiring runs whether or not attributes were given.
        setupClickListeners();
    }

    public final void bindListeners() {
        setupPlaybackListeners();
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public final void setOnEventUpdateListener(SoundBarListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        eventListener = listener;
    }

    /**
     * Only the play button icon changes; this view keeps no playing or paused state.
     */
    public final void showPauseButton() {
        setPlayButtonIcon(GoogleMaterial.Icon.gmd_pause);
    }

    public final void showPlayButton() {
        setPlayButtonIcon(GoogleMaterial.Icon.gmd_play_arrow);
    }

    /**
     * Any call enables seeking, undoing the disable from init or from setSeekEnabled(false).
     */
    public final void updateProgress(int progress, int duration) {
        getSoundBarSeekBar().setEnabled(true);
        getSoundBarSeekBar().setProgress(progress);
        getSoundBarSeekBar().setMax(duration);
    }

    /**
     * Public entry that cycleSpeed also uses. It does not notify the listener, and every mode
     * other than SPEED_100 is drawn tinted; for example SPEED_75 shows the active color.
     */
    public final void setSpeedMode(SoundSpeedMode speedMode) {
        Intrinsics.checkNotNullParameter(speedMode, "speedMode");
        IIcon icon = iconForSpeed(speedMode);
        this.speedMode = speedMode;
        applyTintedIcon(getSoundBarSpeedBtn(), icon, 2131165767, speedMode != SoundSpeedMode.SPEED_100);
    }

    /**
     * A later updateProgress enables the seek bar again whatever is set here.
     */
    public final void setSeekEnabled(boolean enabled) {
        getSoundBarSeekBar().setEnabled(enabled);
    }

    public final void releaseDisposables() {
        // The old container is replaced after being disposed. Click registrations made after this
        // go into the new one, not the disposed one.
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    /**
     * Does not notify the listener; onRepeatClick does that itself after calling this.
     */
    public final void setRepeatEnabled(boolean enabled) {
        repeatEnabled = enabled;
        applyTintedIcon(getSoundBarRepeatBtn(), GoogleMaterial.Icon.gmd_repeat, 2131165764, repeatEnabled);
    }

    /**
     * Reads eventListener at click time, not at bind time, so a listener set after bindListeners
     * still gets play taps; NextAction, PreviousAction and CloseAction work the same way for their
     * buttons.
     */
    private final class PlayAction extends Lambda implements Function0 {

        PlayAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }
        public final void invoke2() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onPlayClicked();
                return;
            }
        }
    }

    private final class NextAction extends Lambda implements Function0 {

        NextAction() {
            super(0);
        }
        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }
        public final void invoke2() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onNextClicked();
                return;
            }
        }
    }

    private final class PreviousAction extends Lambda implements Function0 {

        PreviousAction() {
            super(0);
        }
        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }
        public final void invoke2() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onPreviousClicked();
                return;
            }
        }
    }

    private final class CloseAction extends Lambda implements Function0 {

        CloseAction() {
            super(0);
        }
        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }
        public final void invoke2() {
            SoundBarListener listener = eventListener;
            if (listener != null) {
                listener.onCloseClicked();
                return;
            }
        }
    }

    /**
     * Morphs from contentView to the sound button over 300 ms, moving between two elevation
     * dimension resources, and fails if the layout is not inflated.
     */
    public final void showWithTransition(View soundBtnView, ViewGroup rootView) {
        Intrinsics.checkNotNullParameter(soundBtnView, "soundBtnView");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        MaterialContainerTransform soundDialogTransition = new MaterialContainerTransform();
        View soundDialogTransitionTarget = contentView;
        if (soundDialogTransitionTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        soundDialogTransition.setStartView(soundDialogTransitionTarget);
        soundDialogTransition.setEndView(soundBtnView);
        soundDialogTransition.setDuration(300L);
        soundDialogTransition.setStartElevation(getResources().getDimension(2131165759));
        soundDialogTransition.setEndElevation(getResources().getDimension(2131165811));
        soundDialogTransition.setElevationShadowEnabled(false);
        soundDialogTransition.setFadeMode(2);
        soundDialogTransition.setFitMode(0);
        soundDialogTransition.addTarget(soundBtnView);
        // The delayed transition must begin before show, so TransitionManager captures the hidden
        // state and animates the change.
        TransitionManager.beginDelayedTransition(rootView, soundDialogTransition);
        ViewExtensionsKt.show(this);
    }

    /**
     * The reverse of showWithTransition: the start and end views and the elevation resources are
     * swapped, and the transition targets contentView instead of the button.
     */
    public final void hideWithTransition(View soundBtnView, ViewGroup rootView) {
        Intrinsics.checkNotNullParameter(soundBtnView, "soundBtnView");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        MaterialContainerTransform soundDialogTransition = new MaterialContainerTransform();
        soundDialogTransition.setStartView(soundBtnView);
        View soundDialogTransitionTarget = contentView;
        if (soundDialogTransitionTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        soundDialogTransition.setEndView(soundDialogTransitionTarget);
        soundDialogTransition.setStartElevation(getResources().getDimension(2131165811));
        soundDialogTransition.setEndElevation(getResources().getDimension(2131165759));
        soundDialogTransition.setElevationShadowEnabled(false);
        soundDialogTransition.setDuration(300L);
        soundDialogTransition.setFadeMode(2);
        soundDialogTransition.setFitMode(0);
        View soundDialogTransitionTarget2 = contentView;
        if (soundDialogTransitionTarget2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        soundDialogTransition.addTarget(soundDialogTransitionTarget2);
        // As in showWithTransition, the transition begins before hide so the visibility change is
        // captured and animated.
        TransitionManager.beginDelayedTransition(rootView, soundDialogTransition);
        ViewExtensionsKt.hide(this);
    }
}
