/*
 * Holds what the sound notification shows for the current track: its titles, audio and image
 * addresses, the activity intent a tap should open, and one action object per notification button.
 * launchSoundScreen copies the track data in, builds that intent and then picks the skip buttons
 * from the service type. updateFromViewModel picks the speed, repeat and play/pause buttons from
 * the latest item state. addNotificationActions then reads the current action objects into a
 * builder. Until these run, the fields keep their initial values: empty strings, an empty Intent
 * and the play, previous, next, repeat, normal-speed and close actions.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class SoundPlaybackManager {
    private String unitTitle = "";
    private String bookTitle = "";
    private String audioUrl = "";
    private String imageUrl = "";

    private SoundServiceType serviceType = SoundServiceType.PLAY_READING;

    /**
     * Each action field is replaced by a new object when its mode changes, never mutated, so a
     * builder filled earlier keeps the buttons it was given.
     */
    private SoundNotificationAction.PlayActionBase stateHandler = new SoundNotificationAction.PlayAction();
    private SoundNotificationAction.DefaultAction actionProvider = new SoundNotificationAction.PreviousAction();
    private SoundNotificationAction.CustomAction buttonProvider = new SoundNotificationAction.NextAction();
    private SoundNotificationAction.RepeatAction repeatProvider = new SoundNotificationAction.RepeatAction();
    private SoundNotificationAction.SpeedAction speedProvider = new SoundNotificationAction.SpeedAction();
    private SoundNotificationAction.CloseAction progressProvider = new SoundNotificationAction.CloseAction();
    private Intent intent = new Intent();

    private void applyRepeatMode(boolean repeatMode) {
        // A completed item shows the repeat-one action; otherwise the plain repeat action is
        // shown.
        repeatProvider = repeatMode ? new SoundNotificationAction.RepeatOneAction() : new SoundNotificationAction.RepeatAction();
    }

    private void applySpeedMode(SoundBarView.SoundSpeedMode speedMode) {
        speedProvider = switch (speedMode) {
            case SPEED_100 -> new SoundNotificationAction.SpeedAction();
            case SPEED_75 -> new SoundNotificationAction.Speed75Action();
            case SPEED_50 -> new SoundNotificationAction.Speed50Action();
            case SPEED_150 -> new SoundNotificationAction.Speed150Action();
            case SPEED_200 -> new SoundNotificationAction.Speed200Action();
            // Any speed mode without its own branch throws rather than keeping the previous speed
            // button.
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    private void syncModesWithService() {
        // Only PLAY_READING counts as reading mode; every other service type, including
        // PLAY_ALL_REVIEW, gets the previous/next pair.
        boolean isReadingMode = this.serviceType == SoundServiceType.PLAY_READING;

        applyPlayMode(isReadingMode);
        applyButtonMode(isReadingMode);
    }

    private void applyButtonMode(boolean isReadingMode) {
        // Reading mode puts forward in the right-hand skip slot and other modes put next there,
        // matching the rewind/previous choice in applyPlayMode.
        this.buttonProvider = isReadingMode ? new SoundNotificationAction.ForwardAction() : new SoundNotificationAction.NextAction();
    }

    private void applyPlaybackState(SoundPlaybackState state) {
        stateHandler = switch (state) {
            case PLAYING -> new SoundNotificationAction.PauseAction();
            case PAUSED -> new SoundNotificationAction.PlayAction();
            // Only PLAYING and PAUSED are handled: playing shows a pause button, paused shows a
            // play button, and any other state throws.
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    private void applyPlayMode(boolean isReadingMode) {
        actionProvider = isReadingMode ? new SoundNotificationAction.RewindAction() : new SoundNotificationAction.PreviousAction();
    }

    /**
     * Default-argument bridge: when bit 4 of {@code mask} is set, the word index defaults to -1.
     */
    public static void launchSoundScreen$default(SoundPlaybackManager manager, Context context, SoundData soundData,
            int wordIndex, int mask, Object marker) {
        // A mask with the 4 bit set, such as 4 or 5, replaces wordIndex with -1 before delegating;
        // mask 0 or 3 passes it through unchanged.
        manager.launchSoundScreen(context, soundData, (mask & 4) != 0 ? -1 : wordIndex);
    }

    public final void addNotificationActions(NotificationCompat.Builder builder, Context context) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(context, "context");
        // The call order fixes the button order in the notification: repeat, previous or rewind,
        // play or pause, next or forward, speed, close.
        builder
                .addAction(repeatProvider.buildNotificationAction(context))
                .addAction(actionProvider.buildNotificationAction(context))
                .addAction(stateHandler.buildNotificationAction(context))
                .addAction(buttonProvider.buildNotificationAction(context))
                .addAction(speedProvider.buildNotificationAction(context))
                .addAction(progressProvider.buildNotificationAction(context));
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final String getBookTitle() {
        return this.bookTitle;
    }

    public final String getUnitTitle() {
        return this.unitTitle;
    }

    public final void setIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "<set-?>");
        this.intent = intent;
    }

    /**
     * Speed is applied first, then repeat, then play state, each from the same snapshot; a speed
     * mode or play state that has no branch throws before the later buttons are updated.
     */
    public final void updateFromViewModel(SoundItemState viewUpdateModel) {
        Intrinsics.checkNotNullParameter(viewUpdateModel, "viewUpdateModel");
        applySpeedMode(viewUpdateModel.getSpeedMode());
        applyRepeatMode(viewUpdateModel.isCompleted());
        applyPlaybackState(viewUpdateModel.getPlaybackState());
    }

    public final void launchSoundScreen(Context context, SoundData soundData, int wordIndex) {
        Intrinsics.checkNotNullParameter(soundData, "soundDataModel");
        this.unitTitle = soundData.getTitle();
        this.bookTitle = soundData.getDescription();
        this.imageUrl = soundData.getLabel();
        this.serviceType = soundData.getServiceType();
        this.audioUrl = soundData.getSubtitle();
        // Indices above zero are shifted down by one and the rest pass unchanged: 3 becomes 2, 1
        // becomes 0, while 0 and -1 stay as they are.
        int selectedWord = wordIndex > 0 ? wordIndex - 1 : wordIndex;
        int i = soundData.getSectionNumber();
        Class<?> clazz;

        if (soundData.getServiceType() == SoundServiceType.PLAY_ALL_REVIEW) {
            clazz = ReviewActivity.class;
            // Review playback always opens the review screen with book id 0, whatever section
            // number the data carries.
            i = 0;
        } else {
            clazz = UnitActivity.class;
        }

        // With a null context the stored intent is not replaced, so it keeps the previous track's
        // intent or the initial empty one, while the titles and mode above are still updated.
        if (context != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("book_id", i);
            intent.putExtra("unit_id", soundData.getTrackNumber());
            intent.putExtra("word_id", selectedWord);
            intent.putExtra("showContent", true);
            // The intent is only stored here, not started; the flags make a later launch reuse a
            // top-of-stack instance instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            setIntent(intent);
        }

        // This must run after serviceType is assigned above, because it reads that field to choose
        // the skip buttons.
        syncModesWithService();
    }
}
