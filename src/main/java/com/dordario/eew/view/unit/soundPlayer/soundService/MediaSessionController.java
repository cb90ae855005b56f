/*
 * Publishes the sound player's state to an Android media session. start creates the session; later
 * calls rebuild metadata and playback state from the PlaybackInfo source and push them to that
 * session. Both builders live as long as this object, so every value put into them (title, artist,
 * album art, duration, actions) stays in each later build until it is overwritten. start must run
 * before any other method, because all the others dereference the session field that only start
 * assigns. Media button intents go through the session to a callback that holds a weak reference
 * to the context given to start.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.session.MediaButtonReceiver;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackManager;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;

import java.lang.ref.WeakReference;

import kotlin.NoWhenBranchMatchedException;

import unnamed.AppUtilsKt;

/**
 *It is responsible for Managing MediaSession object
 * in this class you can build Metadata or Playback sate and bind it with the intended MediaSession
 */
public final class MediaSessionController implements MediaSessionControl {
    /**
     * Source of the live values read on each rebuild: service type, play state, position,
     * duration, speed and title.
     */
    private final PlaybackInfo soundHelper;

    private final MediaMetadataCompat.Builder metadataBuilder;
    private final PlaybackStateCompat.Builder playbackStateBuilder;

    /**
     * Null until start runs, and reassigned on every start call.
     */
    private MediaSessionCompat mediaSession;

    public MediaSessionController(PlaybackInfo soundHelper) {
        this.soundHelper = soundHelper;
        this.metadataBuilder = new MediaMetadataCompat.Builder();
        this.playbackStateBuilder = new PlaybackStateCompat.Builder();
        // Starting actions, carried by the first state that initMediaSession publishes until
        // setActionsBySoundType replaces them on a rebuild.
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE);
    }

    /**
     * Reuses the shared builder, so the title, artist and art set by updateMetadata and
     * setAlbumArt are kept. For the two play-all types no duration is written, so any duration put
     * earlier remains.
     */
    private MediaMetadataCompat buildMetadata(String mediaId) {
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);
        if (soundHelper.getServiceType() != SoundServiceType.PLAY_ALL
                && soundHelper.getServiceType() != SoundServiceType.PLAY_ALL_REVIEW) {
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, soundHelper.getDuration());
        }
        return metadataBuilder.build();
    }

    private PlaybackStateCompat buildPlaybackState() {
        // Any state other than playing, stopped included, is reported as paused.
        int state = soundHelper.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        setActionsBySoundType(playbackStateBuilder);
        // For the two play-all types the position is published as unknown and the buffered
        // position keeps whatever was set before.
        if (soundHelper.getServiceType() != SoundServiceType.PLAY_ALL
                && soundHelper.getServiceType() != SoundServiceType.PLAY_ALL_REVIEW) {
            playbackStateBuilder.setState(state, soundHelper.getPosition(), soundHelper.getSpeedFactor());
            // The buffered position is set to the full duration, so the whole item reads as
            // buffered.
            playbackStateBuilder.setBufferedPosition(soundHelper.getDuration());
        } else {
            playbackStateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, soundHelper.getSpeedFactor());
        }
        return playbackStateBuilder.build();
    }

    /**
     * Activates the session and then publishes the initial state, which carries only the
     * play/pause action from the constructor because no state fields have been set yet.
     */
    private void initMediaSession(Context context) {
        ComponentName mediaButtonReceiver = new ComponentName(context, MediaButtonReceiver.class);
        // The media button receiver component lets the platform route hardware button events to
        // this session; the final null passes no pending intent.
        mediaSession = new MediaSessionCompat(context, "SoundService", mediaButtonReceiver, null);

        mediaSession.setActive(true);
        // The weak reference stops the callback from keeping the context alive through the
        // session.
        mediaSession.setCallback(new MediaButtonCallback(new WeakReference<>(context)));
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    /**
     *This method takes the playback State of Builder
     * it sets the actions of play back state for each sound service type
     */
    private void setActionsBySoundType(PlaybackStateCompat.Builder playbackStateCompat) {
        long actionType;
        // For PLAY_READING the mask allows rewind, fast forward, seek and play/pause but no
        // skipping. PLAY_ALL_READING swaps rewind and fast forward for skip previous and skip
        // next.
        switch (soundHelper.getServiceType()) {
            case PLAY_ALL_REVIEW:
            case PLAY_ALL:
                actionType = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_PLAY_PAUSE;
                break;
            case PLAY_ALL_READING:
                actionType = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_PAUSE;
                break;
            case PLAY_READING:
                actionType = PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_PAUSE;
                break;
            default:
                // Any service type not listed above ends the rebuild with this exception.
                // refreshMetadata catches and reports it, but a direct updatePlaybackState call
                // does not.
                throw new NoWhenBranchMatchedException();
        }
        playbackStateCompat.setActions(actionType);
    }

    @Override
    public void start(Context context) {
        initMediaSession(context);
    }

    @Override
    public void updatePlaybackState() {
        mediaSession.setPlaybackState(buildPlaybackState());
    }

    @Override
    public void updateMetadata(SoundPlaybackManager data) {
        // Only the title and artist change here; the media id, duration and album art from earlier
        // puts stay in the built metadata.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.getUnitTitle());
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.getBookTitle());
        mediaSession.setMetadata(metadataBuilder.build());
    }

    @Override
    public void setAlbumArt(Bitmap bitmap) {
        try {
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
            mediaSession.setMetadata(metadataBuilder.build());
        } catch (Exception ex) {
            // Failures are reported and not rethrown, so the caller carries on.
            AppUtilsKt.reportThrowable(ex, false, true);
        }
    }

    @Override
    public void refreshMetadata() {
        try {
            // The title from the playback source is used as the media id.
            MediaMetadataCompat metadata = buildMetadata(soundHelper.getTitle());

            mediaSession.setMetadata(metadata);
            // Metadata is published first, then the playback state; an exception from either is
            // reported here and not rethrown.
            updatePlaybackState();
        } catch (Exception ex) {
            AppUtilsKt.reportThrowable(ex, false, true);
        }
    }

    @Override
    public void handleMediaButton(Intent intent) {
        // Lets the support library's receiver turn a media button intent into callback calls on
        // this session.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
    }

    @Override
    public void release() {
        // The released session is not reused; a later start builds a new one.
        mediaSession.release();
    }

    @Override
    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

}
