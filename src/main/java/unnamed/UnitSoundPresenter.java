/*
 * Drives one reading page's audio, cover image, translation and tutorial steps for a BackupView
 * held by weak reference. onAttach wires everything in order: it hands the activity to the
 * ContentEditor, loads the cover, stops the player service, subscribes to three player LiveData
 * streams and applies screen, orientation, translator and speed settings. Player events are
 * filtered by the file name built from the two ids, so only this page's track updates the sound
 * bar. Sound bar taps arrive through the anonymous SoundBarListener and go to the
 * SoundPlayerService with the SERVICE player type. Each view access re-reads getView and returns
 * quietly when the view or its sound bar is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.unit.UnitHost;
import com.dordario.eew.view.unit.fragment.UnitFragmentPresenter;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarListener;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

public final class UnitSoundPresenter extends BasePresenter<BackupView> implements ReadingPresenter, BackupPresenter, EditorPresenter,
        OnTranslateCallback {

    /**
     * Source of the SoundPlayerService and target of showText; getPlayer and showText treat a null
     * host as having no player.
     */
    private final UnitHost unitHost;
    private final UnitFragmentPresenter fragmentPresenter;
    /**
     * Built with this presenter as its callback; translateWord and the text-selection action from
     * showWordPicker both send text to it.
     */
    private final TranslateDispatcher wordLookup;
    private final MenuHelper menuHelper;
    /**
     * Shared with soundController, which receives it in the constructor; scroll, offset, reset,
     * dismiss and the active/enabled checks go through it.
     */
    private final ActionBarHost playbackController;
    private final ContentEditor soundController;

    /**
     * Time in ms of the tap that opened the current double-tap window; it starts at zero, so the
     * first tap only records its time.
     */
    private long lastClickTime;
    /**
     * Each callback re-fetches the player and does nothing when there is none.
     */
    private final SoundBarListener soundBarListener = new SoundBarListener() {
        @Override
        public void onSpeedChanged(SoundBarView.SoundSpeedMode speedMode) {
            SoundPlayerService player = UnitSoundPresenter.this.getPlayer();
            if (player != null) {
                player.setSpeedMode(speedMode, UnitSoundPresenter.this.getAudioFileName(), SoundMediaPlayerType.SERVICE);
            }
        }

        @Override
        public void onSpeedLongPressed(SoundBarView.SoundSpeedMode speedMode) {
            // A long press saves the speed as the default that applyLastSpeed restores on the next
            // onAttach.
            AppPreferences.instance.setLastPlaybackSpeed(speedMode);
            BackupView view = UnitSoundPresenter.this.getViewRef().get();
            if (view == null) {
                return;
            }
            view.showInfo(R.string.last_speed_applied, "");
        }

        @Override
        public void onNextClicked() {
            SoundPlayerService player = UnitSoundPresenter.this.getPlayer();
            if (player == null) {
                return;
            }
            player.playServiceSound(UnitSoundPresenter.this.getAudioFileName(), SoundMediaPlayerType.SERVICE);
        }

        @Override
        public void onPreviousClicked() {
            SoundPlayerService player = UnitSoundPresenter.this.getPlayer();
            if (player == null) {
                return;
            }
            player.playLocalSound(UnitSoundPresenter.this.getAudioFileName(), SoundMediaPlayerType.SERVICE);
        }

        @Override
        public void onPlayClicked() {
            // Builds the SoundData for this page: section is getUnitId, track is getPageNumber,
            // and the label is the storage path built from the same two numbers.
            SoundData soundData = new SoundData(UnitSoundPresenter.this.getAudioFileName());
            UnitSoundPresenter unitSoundPresenter = UnitSoundPresenter.this;
            soundData.setServiceType(SoundServiceType.PLAY_READING);
            soundData.setSectionNumber(unitSoundPresenter.getUnitId());
            soundData.setTrackNumber(unitSoundPresenter.getPageNumber());
            Context it = unitSoundPresenter.getContext();
            String str = "";
            // Without a context the description falls back to an empty string.
            String formatString = it == null ? null
                    : ContextUtilsKt.formatIntString(it, soundData.getTrackNumber(), R.string.reading_cover_description);
            if (formatString == null) {
                formatString = "";
            }
            soundData.setDescription(formatString);
            BackupInfo state = unitSoundPresenter.soundController.getState();
            // Without editor state or a title, the fallback title "Reading" is used.
            String name = state == null ? null : state.getTitle();
            if (name == null) {
                name = "Reading";
            }
            soundData.setTitle(name);
            soundData.setLabel(StoragePaths.buildPath(soundData.getSectionNumber(), soundData.getTrackNumber()));
            Context it2 = unitSoundPresenter.getContext();
            if (it2 != null) {
                String string = it2.getString(R.string.reading_cover_title);
                if (string != null) {
                    str = string;
                }
            }
            soundData.setSubtitle(str);
            SoundPlayerService player = unitSoundPresenter.getPlayer();
            // Loading is shown only when the player explicitly reports FALSE; a missing player
            // gives null, and null or TRUE returns early.
            Boolean isSoundPlayable = player != null ? Boolean.valueOf(player.isSoundPlayable(soundData, SoundMediaPlayerType.SERVICE)) : null;
            if (!Intrinsics.areEqual(isSoundPlayable, Boolean.FALSE)) {
                return;
            }
            unitSoundPresenter.fragmentPresenter.showTemporaryLoading();
        }

        @Override
        public void onProgressChanged(int position, boolean progress) {
            SoundPlayerService player = UnitSoundPresenter.this.getPlayer();
            if (player != null) {
                player.updateNotification(position, progress, SoundMediaPlayerType.SERVICE);
            }
        }

        @Override
        public void onCloseClicked() {
            showPlayerPanel();
        }

        @Override
        public void onRepeatToggled(boolean completed) {
            SoundPlayerService player = UnitSoundPresenter.this.getPlayer();
            if (player != null) {
                // The repeat flag is passed straight to playSound together with this page's file
                // name.
                player.playSound(completed, UnitSoundPresenter.this.getAudioFileName(), SoundMediaPlayerType.SERVICE);
            }
        }
    };

    /**
     * Creates a new instance of UnitSoundPresenter class.
     *
     * @param unitHost              The unit host.
     * @param unitFragmentPresenter The unit fragment presenter.
     */
    public UnitSoundPresenter(UnitHost unitHost, UnitFragmentPresenter unitFragmentPresenter) {
        // playbackController must be created before soundController, because the ContentEditor is
        // built around it.
        this.unitHost = unitHost;
        this.fragmentPresenter = unitFragmentPresenter;
        this.wordLookup = new TranslateDispatcher(this);
        this.menuHelper = new MenuHelper();
        this.playbackController = new BackupPresenterImpl(this);
        this.soundController = new ContentEditor(this, this.playbackController);
    }

    /**
     * Returns the fragment presenter's book id; with getPageNumber, which returns the fragment's
     * unit id, it forms the file name, storage path and SoundData numbers.
     */
    private final int getUnitId() {
        return this.fragmentPresenter.getBookId();
    }

    private final int getPageNumber() {
        return this.fragmentPresenter.getUnitId();
    }

    /** Toggles the actions when two taps arrive within 500 ms. */
    @Override
    public void debounceClick() {
        // Example: tap at 1000 records 1000; a tap at 1300 toggles because 1500 > 1300; a tap at
        // 1600 does not, since 1500 is not above 1600, and it records 1600.
        long currentTime = new Date().getTime();
        if (this.lastClickTime + 500 > currentTime) {
            // lastClickTime is not reset here, so every tap within 500 ms of the recorded tap
            // toggles again.
            this.fragmentPresenter.toggleActions();
        } else {
            this.lastClickTime = currentTime;
        }
    }

    private final String getAudioFileName() {
        // For example, ids 3 and 12 give "3_12.ogg"; player events are matched against this exact
        // string.
        return getUnitId() + "_" + getPageNumber() + ".ogg";
    }

    private final void releasePlayer() {
        SoundPlayerService player = getPlayer();
        if (player == null) {
            return;
        }
        player.stopService();
    }

    /**
     * Ignores null states and states for another file, then updates play/pause, seek enabling,
     * speed and repeat on the bar.
     */
    private final void handleBarUpdate(SoundItemState state) {
        if (state == null) {
            return;
        }
        if (!Intrinsics.areEqual(state.getFileName(), getAudioFileName())) {
            return;
        }
        applyPlaybackState(state.getPlaybackState());
        applyPlayingFlag(state.isPrepared());
        applyBarProgress(state);
    }

    private final void applyPlaybackState(SoundPlaybackState playbackState) {
        SoundBarView soundBar;
        // A null state leaves the button unchanged; any value other than PLAYING or PAUSED throws
        // NoWhenBranchMatchedException.
        if (playbackState != null) {
            if (playbackState == SoundPlaybackState.PLAYING) {
                BackupView view = getView();
                if (view == null) {
                    return;
                }
                soundBar = view.getSoundBarView();
                if (soundBar == null) {
                    return;
                }
                soundBar.showPauseButton();
            } else if (playbackState == SoundPlaybackState.PAUSED) {
                BackupView view2 = getView();
                if (view2 == null) {
                    return;
                }
                soundBar = view2.getSoundBarView();
                if (soundBar == null) {
                    return;
                }
                soundBar.showPlayButton();
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Receives the state's prepared flag and uses it to enable or disable seeking on the bar.
     */
    private final void applyPlayingFlag(boolean isPlaying) {
        SoundBarView soundBar;
        BackupView view = getView();
        if (view == null) {
            return;
        }
        soundBar = view.getSoundBarView();
        if (soundBar == null) {
            return;
        }
        soundBar.setSeekEnabled(isPlaying);
    }

    private final void applyBarEvent(SoundProgressInfo soundProgressInfo) {
        SoundBarView soundBar;
        // Progress for other files is dropped, so another track playing does not move this page's
        // bar.
        if (Intrinsics.areEqual(soundProgressInfo.getFileName(), getAudioFileName())) {
            BackupView view = getView();
            if (view == null) {
                return;
            }
            soundBar = view.getSoundBarView();
            if (soundBar == null) {
                return;
            }
            soundBar.updateProgress(soundProgressInfo.getDuration(), soundProgressInfo.getPosition());
        }
    }

    /**
     * Sets the bar's speed mode and repeat flag from the state; the view is fetched separately for
     * each step, so a missing bar skips that step only.
     */
    private final void applyBarProgress(SoundItemState soundItemState) {
        BackupView view;
        BackupView view2;
        SoundBarView soundBar;
        SoundBarView soundBar2;
        view = getView();
        if (view != null) {
            soundBar2 = view.getSoundBarView();
            if (soundBar2 != null) {
                soundBar2.setSpeedMode(soundItemState.getSpeedMode());
            }
        }
        view2 = getView();
        if (view2 == null) {
            return;
        }
        soundBar = view2.getSoundBarView();
        if (soundBar == null) {
            return;
        }
        soundBar.setRepeatEnabled(soundItemState.isCompleted());
    }

    private final SoundPlayerService getPlayer() {
        // Assigning unitHost to a PlayerHost shows UnitHost is a PlayerHost, which supplies the
        // player.
        PlayerHost playerHost = this.unitHost;
        if (playerHost == null) {
            return null;
        }
        return playerHost.getSoundPlayer();
    }

    /**
     * Shows the sound bar and hides the sound button; hidePlayerPanel does the reverse.
     */
    private final void showPlayerPanel() {
        BackupView view = getView();
        if (view != null) {
            view.toggleSoundBar(true);
        }
        BackupView view2 = getView();
        if (view2 == null) {
            return;
        }
        view2.setSoundButtonVisible(false);
    }

    @Override
    public void hidePlayerPanel() {
        BackupView view = getView();
        if (view != null) {
            view.toggleSoundBar(false);
        }
        BackupView view2 = getView();
        if (view2 == null) {
            return;
        }
        view2.setSoundButtonVisible(true);
    }

    private final void applySpeedSetting() {
        BackupView view = getView();
        if (view == null) {
            return;
        }
        // Applies the keep-screen-on setting for reading to the view.
        view.setKeepScreenOn(AppSettings.instance.isKeepScreenOnWhileReading());
    }

    private final void scheduleTutorial() {
        BackupView view = getView();
        if (view == null) {
            return;
        }
        // Posts the stage-ten tutorial dialog through the view after 500 ms.
        view.postScrollDelayed(() -> showDelayedTutorial(this), 500L);
    }

    private final void loadCoverImage() {
        BackupView view;
        ImageView coverImage;
        view = getView();

        if (view == null) {
            coverImage = null;
        } else {
            coverImage = view.getImageView();
        }

        // The path is computed before the image check, so it is built even when there is no image
        // to load into.
        String buildPath = StoragePaths.buildPath(getUnitId(), getPageNumber());

        if (coverImage == null) {
            return;
        }

        ImageExtensionsKt.loadCachedImage(coverImage, buildPath);
    }

    /**
     * Called in onAttach after releasePlayer; each subscription is bound to the view's lifecycle
     * owner and is skipped when the view, owner, player or LiveData is missing.
     */
    private final void observePlayer() {
        observeBarEvents();
        observeProgress();
        observeLoadState();
    }

    private final void observeLoadState() {
        BackupView view = getView();
        if (view == null) {
            return;
        }
        LifecycleOwner owner = view.getLifecycleOwner();
        if (owner == null) {
            return;
        }
        SoundPlayerService player = getPlayer();
        LiveData liveData = null;
        if (player != null) {
            liveData = player.getPlaybackData();
        }
        if (liveData == null) {
            return;
        }
        // Each PlaybackSettings value goes to handleLoadState, which consumes it.
        liveData.observe(owner, (Observer<PlaybackSettings>) settings -> handleLoadState(this, settings));
    }

    private final void observeBarEvents() {
        BackupView view = getView();
        if (view == null) {
            return;
        }
        LifecycleOwner owner = view.getLifecycleOwner();
        if (owner == null) {
            return;
        }
        SoundPlayerService player = getPlayer();
        LiveData liveData = null;
        if (player != null) {
            liveData = player.getProgressData();
        }
        if (liveData == null) {
            return;
        }
        liveData.observe(owner, (Observer<SoundProgressInfo>) event -> handleBarEvent(this, event));
    }

    private final void observeProgress() {
        BackupView view = getView();
        if (view == null) {
            return;
        }
        LifecycleOwner owner = view.getLifecycleOwner();
        if (owner == null) {
            return;
        }
        SoundPlayerService player = getPlayer();
        LiveData liveData = null;
        if (player != null) {
            liveData = player.getSoundItemData();
        }
        if (liveData == null) {
            return;
        }
        liveData.observe(owner, (Observer<SoundItemState>) state -> handleProgress(this, state));
    }

    private final void showConfirmDialog() {
        // The decision to show is left to shouldShowAfterCount with the key and count 2; the
        // callback shows the info dialog, whose positive button DialogShowAction sets, and returns
        // true whether or not a view exists.
        AppPreferences.instance.shouldShowAfterCount("p6pwn7ihq6", 2, new Function0() {
            @Override
            public Object invoke() {
                BackupView view = UnitSoundPresenter.this.getView();
                if (view == null) {
                    return true;
                }
                view.showDialog(R.string.dialog_info_title, R.string.dialog_got_it, DialogShowAction.instance);
                return true;
            }
        });
    }

    private final void showWordPicker() {
        AppSettings appSettings = AppSettings.instance;

        // Runs only when the translator setting is on and an activity is attached; the content
        // view may be passed as null.
        if (!appSettings.isTranslatorEnabled()) {
            return;
        }
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        BackupView view = getView();
        TranslateDispatcher translateDispatcher = wordLookup;

        AppUtilsKt.setupTranslateAction(activity, view == null ? null : view.getContentView(),
                new Function1() {
                    @Override
                    public Object invoke(Object text) {
                        // Selected text is cast to String and handed to the same dispatcher that
                        // translateWord uses.
                        translateDispatcher.translate((String) text);
                        return kotlin.Unit.INSTANCE;
                    }
                });
    }

    private final void applyPlaybackMode() {
        BackupView view = getView();
        if (view == null) {
            return;
        }
        // Applies the learning screen orientation from settings.
        view.setOrientation(AppSettings.instance.getScreenOrientationWhileLearning());
    }

    private final void applyLastSpeed() {
        SoundBarView soundBar;
        BackupView view = getView();

        if (view == null) {
            return;
        }

        soundBar = view.getSoundBarView();

        if (soundBar == null) {
            return;
        }

        // Restores the speed saved by onSpeedLongPressed.
        soundBar.setSpeedMode(AppPreferences.instance.getLastPlaybackSpeed2());
    }

    private final void showPlayTutorial() {
        View tutorialTarget;
        AppPreferences preferences = AppPreferences.instance;
        // Acts only while the tutorial is active at stage 8; without a sound button it shows the
        // back_to_menu message instead of the stage-nine target.
        if (preferences.isTutorialActive2() && preferences.getTutorialsStage2() == 8) {
            BackupView view = getView();
            if (view == null) {
                tutorialTarget = null;
            } else {
                tutorialTarget = view.getSoundButton();
            }
            if (tutorialTarget == null) {
                BackupView view2 = getView();
                if (view2 == null) {
                    return;
                }
                view2.showInfo(R.string.back_to_menu, "");
                return;
            }
            TutorialHelper tutorialHelper = TutorialHelper.instance;
            FragmentActivity activity = getActivity();

            final class TutorialAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    onTutorialDone();
                    return kotlin.Unit.INSTANCE;
                }

                /**
                 * When stage nine finishes, the panel is hidden and the stage-ten dialog is
                 * scheduled 500 ms later.
                 */
                public final void onTutorialDone() {
                    hidePlayerPanel();
                    scheduleTutorial();
                }

                TutorialAction() {
                    super(0);
                }
            }

            tutorialHelper.showStage9Target(activity, tutorialTarget, new TutorialAction());
        }
    }

    private final void onSpeechResult() {
        // Called from onActivityResult; it releases the ContentEditor.
        release();
    }

    private static final void handleBarEvent(UnitSoundPresenter unitSoundPresenter, SoundProgressInfo event) {
        SoundProgressInfo it = event;
        unitSoundPresenter.applyBarEvent(it);
    }

    private static final void handleLoadState(UnitSoundPresenter unitSoundPresenter, PlaybackSettings settings) {
        PlaybackSettings it = settings;
        if (it == null) {
            return;
        }
        // Navigates only in shuffle mode when this page is not the last index; for example, page 4
        // with lastIndex 7 calls navigateTo(first, 7, true).
        if (it.getShuffle() && unitSoundPresenter.getPageNumber() != it.getLastIndex()) {
            BackupView view = unitSoundPresenter.getView();
            if (view != null) {
                view.navigateTo(it.getFirstIndex(), it.getLastIndex(), true);
            }
        }
        SoundPlayerService player = unitSoundPresenter.getPlayer();
        MutableLiveData<PlaybackSettings> playbackData = player == null ? null : player.getPlaybackData();
        if (playbackData == null) {
            return;
        }
        // Clearing the value consumes it: LiveData replays its latest value to new observers, and
        // the null is ignored by the check above.
        playbackData.setValue(null);
    }

    private static final void handleProgress(UnitSoundPresenter unitSoundPresenter, SoundItemState value) {
        unitSoundPresenter.handleBarUpdate(value);
    }

    private static final void showDelayedTutorial(UnitSoundPresenter unitSoundPresenter) {
        final class TutorialStartAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                runAction();
                return kotlin.Unit.INSTANCE;
            }

            public final void runAction() {
                // Closing the stage-ten dialog starts the fragment's pulse.
                unitSoundPresenter.fragmentPresenter.startPulse();
            }

            TutorialStartAction() {
                super(0);
            }
        }

        TutorialHelper.instance.showStage10Dialog(unitSoundPresenter.getActivity(),
                new TutorialStartAction());
    }

    public WeakReference<BackupView> getWeakView() {
        return getViewRef();
    }

    @Override
    public SoundBarListener getSoundBarListener() {
        return soundBarListener;
    }

    @Override
    public void onShowTutorial() {
        showPlayTutorial();
    }

    @Override
    public boolean cancelRefresh() {
        // Returns true when the event is handled: an active tutorial took it, playbackController
        // is active, or the sound bar is shown, in which case showPlayerPanel runs first.
        if (TutorialHelper.instance.handleActiveTutorial(getActivity())) {
            return true;
        }
        if (this.playbackController.isActive()) {
            return true;
        }
        BackupView view = getView();
        Boolean isSoundPlayerVisible = null;
        if (view != null) {
            FrameLayout soundBar = view.getSoundBarView();
            if (soundBar != null) {
                isSoundPlayerVisible = soundBar.isShown();
            }
        }
        // A missing view or bar gives null, which counts as not visible, so false is returned.
        if (!Intrinsics.areEqual(isSoundPlayerVisible, Boolean.TRUE)) {
            return false;
        }

        showPlayerPanel();
        return true;
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        // Stores the application context rather than the activity, so the reference does not keep
        // the activity alive.
        setContextRef(new WeakReference<>(activity == null ? null : activity.getApplicationContext()));
        this.soundController.handleResult(activity, getUnitId(), getPageNumber());
        this.menuHelper.setup(activity, getView());
        loadCoverImage();
        // The player service is stopped before the observers are registered in observePlayer.
        releasePlayer();
        observePlayer();
        applySpeedSetting();
        applyPlaybackMode();
        showWordPicker();
        applyLastSpeed();
    }

    @Override
    public void onConfirmRequested() {
        showConfirmDialog();
    }

    @Override
    public void scrollToUnit() {
        this.playbackController.scrollTo(this.getUnitId(), this.getPageNumber());
    }

    @Override
    public void onReset() {
        this.playbackController.onReset();
    }

    @Override
    public void onTap() {
        // Taps count toward the double-tap toggle only while playbackController is not enabled.
        if (!this.playbackController.isEnabled()) {
            this.debounceClick();
        }
    }

    @Override
    public void applyOffset() {
        this.playbackController.setOffset(this.getUnitId(), this.getPageNumber());
    }

    @Override
    public void showText(String str) {
        PlayerHost playerHost = this.unitHost;
        if (playerHost == null) {
            return;
        }
        playerHost.showText(str);
    }

    @Override
    public void reload() {
        // Passes the stored context, which is null if onAttach never ran or the reference was
        // cleared.
        this.soundController.connect(this.getContextRef().get());
    }

    @Override
    public void onBackupChanged() {
        this.soundController.reset();
    }

    @Override
    public void release() {
        this.soundController.release();
    }

    @Override
    public void attachView(WeakReference<BackupView> weakReference) {
        setViewRef(weakReference);
    }

    @Override
    public void translateWord(String word) {
        TranslateDispatcher bookmarkDispatcher = this.wordLookup;
        bookmarkDispatcher.translate(word);
    }

    @Override
    public void translateOrCopy(String str, boolean showFeedback) {
        Context it = this.getContextRef().get();
        if (it == null) {
            return;
        }

        // The text is copied before the feedback check, so it is copied even when no message is
        // shown.
        ContextUtilsKt.copyToClipboard(it, str, "Translate");
        if (!showFeedback) {
            return;
        }

        // A single word gives the formatted lookup message; longer text gives the plain copied
        // message, passed with -1 as the resource argument.
        String message = TextUtils2.isSingleWord(str)
                ? ContextUtilsKt.formatTextString(it, str, R.string.lookup_bookwithnative)
                : it.getString(R.string.text_copied);
        BackupView backupView = this.getView();

        if (backupView == null) {
            return;
        }
        backupView.showInfo(-1, message);
    }

    @Override
    public void showErrorToast(int messageRes) {
        BackupView backupView = this.getView();

        if (backupView == null) {
            return;
        }
        backupView.showInfo(messageRes, "");
    }

    @Override
    public void onPlayAll() {
        FragmentActivity activity = this.getActivity();

        if (activity == null) {
            return;
        }
        SoundPlayAll.instance.playAllReading(activity, this.getPlayer(), this.getUnitId(), this.getPageNumber(),
                new Function1() {
                    @Override
                    public Object invoke(Object it) {
                        // Loading is shown only on an explicit FALSE result, as in onPlayClicked.
                        if (Intrinsics.areEqual((Boolean) it, Boolean.FALSE)) {
                            fragmentPresenter.showTemporaryLoading();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void launchIntent(Intent intent) {
        BackupView view = this.getView();
        if (view == null) {
            return;
        }
        view.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than 108 is ignored.
        if (requestCode != 108) {
            return;
        }

        this.onSpeechResult();
    }

    @Override
    public void dismiss() {
        playbackController.dismiss();
    }

    @Override
    public void onSearch(String searchText) {
        // The BackupView is handled here as its BaseView type to forward the search text.
        BaseView view = getView();
        if (view == null) {
            return;
        }
        view.onSearch(searchText);
    }
}
