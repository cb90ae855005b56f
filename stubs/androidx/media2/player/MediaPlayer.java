// Stand-in for androidx.media2.player.MediaPlayer (androidx.media2:media2-player), written for
// this project: media2 is not served here. It hands the work on to android.media.MediaPlayer:
// setMediaItem sets the data source from the item's Uri, prepare prepares and seeks to the item's
// start position, play/pause/seekTo/reset go straight through, the speed is applied with
// PlaybackParams while playing, and playback stops at the item's end position. State changes,
// completion and the platform player's info events go to the registered callbacks on their
// executors. Every operation runs at once on the calling thread and returns a completed future.
package androidx.media2.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.util.Pair;
import androidx.media.AudioAttributesCompat;
import androidx.media2.common.MediaItem;
import androidx.media2.common.MediaMetadata;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.UriMediaItem;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class MediaPlayer extends SessionPlayer {
    private static final long END_CHECK_INTERVAL_MS = 50;

    private final Context context;
    private final Handler handler;
    private android.media.MediaPlayer platform;
    private AudioAttributesCompat audioAttributes;
    private MediaItem currentItem;
    private int state = PLAYER_STATE_IDLE;
    private float speed = 1.0f;
    /** The speed last set on the platform player since its last reset (1 after a reset). */
    private float appliedSpeed = 1.0f;
    private boolean closed;

    private final Runnable endPositionCheck = new Runnable() {
        @Override
        public void run() {
            if (closed || state != PLAYER_STATE_PLAYING || currentItem == null) {
                return;
            }
            long end = currentItem.getEndPosition();
            // Playback stops at the first 50 ms check at or past the end, so it can run up to
            // about that long beyond it; media2 clips the item at its end position instead.
            if (end >= 0 && end != MediaItem.POSITION_UNKNOWN && platform.getCurrentPosition() >= end) {
                platform.pause();
                onPlaybackEnded();
            } else {
                handler.postDelayed(this, END_CHECK_INTERVAL_MS);
            }
        }
    };

    public MediaPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.platform = newPlatformPlayer();
    }

    private android.media.MediaPlayer newPlatformPlayer() {
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        player.setOnCompletionListener(mp -> onPlaybackEnded());
        player.setOnErrorListener((mp, what, extra) -> {
            setState(PLAYER_STATE_ERROR);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            MediaItem item = currentItem;
            for (Pair<SessionPlayer.PlayerCallback, Executor> pair : getCallbacks()) {
                if (pair.first instanceof MediaPlayer.PlayerCallback) {
                    MediaPlayer.PlayerCallback callback = (MediaPlayer.PlayerCallback) pair.first;
                    pair.second.execute(() -> callback.onInfo(this, item, what, extra));
                }
            }
            return false;
        });
        return player;
    }

    public ListenableFuture<PlayerResult> setAudioAttributes(AudioAttributesCompat attributes) {
        if (closed) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
        this.audioAttributes = attributes;
        try {
            applyAudioAttributes();
            return result(PlayerResult.RESULT_SUCCESS);
        } catch (RuntimeException e) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
    }

    private void applyAudioAttributes() {
        if (audioAttributes != null && audioAttributes.unwrap() instanceof AudioAttributes) {
            platform.setAudioAttributes((AudioAttributes) audioAttributes.unwrap());
        }
    }

    public ListenableFuture<PlayerResult> setMediaItem(MediaItem item) {
        if (closed) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
        if (item == null) {
            throw new NullPointerException("item shouldn't be null");
        }
        handler.removeCallbacks(endPositionCheck);
        platform.reset();
        appliedSpeed = 1.0f;
        setState(PLAYER_STATE_IDLE);
        currentItem = item;
        try {
            applyAudioAttributes();
            // Any other MediaItem ends in the error state with RESULT_ERROR_IO here, while
            // media2's MediaPlayer also plays FileMediaItem and CallbackMediaItem.
            if (!(item instanceof UriMediaItem)) {
                throw new IllegalArgumentException("only a UriMediaItem can be played");
            }
            platform.setDataSource(context, ((UriMediaItem) item).getUri());
            return result(PlayerResult.RESULT_SUCCESS);
        } catch (Exception e) {
            setState(PLAYER_STATE_ERROR);
            return result(PlayerResult.RESULT_ERROR_IO);
        }
    }

    public ListenableFuture<PlayerResult> prepare() {
        if (closed || currentItem == null || state == PLAYER_STATE_ERROR) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
        if (state != PLAYER_STATE_IDLE) {
            return result(PlayerResult.RESULT_SUCCESS);
        }
        try {
            platform.prepare();
            long start = currentItem.getStartPosition();
            if (start > 0) {
                platform.seekTo((int) start);
            }
            setState(PLAYER_STATE_PAUSED);
            return result(PlayerResult.RESULT_SUCCESS);
        } catch (Exception e) {
            setState(PLAYER_STATE_ERROR);
            return result(PlayerResult.RESULT_ERROR_IO);
        }
    }

    public ListenableFuture<PlayerResult> play() {
        if (closed || (state != PLAYER_STATE_PAUSED && state != PLAYER_STATE_PLAYING)) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
        try {
            platform.start();
            try {
                applySpeed();
            } catch (RuntimeException e) {
                // the platform player refused the speed: it plays on at its present speed
            }
            setState(PLAYER_STATE_PLAYING);
            handler.removeCallbacks(endPositionCheck);
            handler.post(endPositionCheck);
            return result(PlayerResult.RESULT_SUCCESS);
        } catch (RuntimeException e) {
            setState(PLAYER_STATE_ERROR);
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
    }

    public ListenableFuture<PlayerResult> pause() {
        if (closed || (state != PLAYER_STATE_PAUSED && state != PLAYER_STATE_PLAYING)) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
        handler.removeCallbacks(endPositionCheck);
        if (state == PLAYER_STATE_PLAYING) {
            platform.pause();
        }
        setState(PLAYER_STATE_PAUSED);
        return result(PlayerResult.RESULT_SUCCESS);
    }

    public ListenableFuture<PlayerResult> seekTo(long position) {
        if (closed || (state != PLAYER_STATE_PAUSED && state != PLAYER_STATE_PLAYING)) {
            return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
        }
        platform.seekTo((int) position);
        return result(PlayerResult.RESULT_SUCCESS);
    }

    /** Kept and applied whenever playing (setting it on a paused platform player would start it). */
    public ListenableFuture<PlayerResult> setPlaybackSpeed(float playbackSpeed) {
        if (playbackSpeed <= 0f) {
            return result(PlayerResult.RESULT_ERROR_BAD_VALUE);
        }
        this.speed = playbackSpeed;
        if (!closed && state == PLAYER_STATE_PLAYING) {
            try {
                applySpeed();
            } catch (RuntimeException e) {
                return result(PlayerResult.RESULT_ERROR_INVALID_STATE);
            }
        }
        return result(PlayerResult.RESULT_SUCCESS);
    }

    private void applySpeed() {
        if (appliedSpeed != speed) {
            platform.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            appliedSpeed = speed;
        }
    }

    /** Back to no item and the idle state; the audio attributes and callbacks stay. */
    public void reset() {
        if (closed) {
            return;
        }
        handler.removeCallbacks(endPositionCheck);
        platform.reset();
        appliedSpeed = 1.0f;
        currentItem = null;
        setState(PLAYER_STATE_IDLE);
    }

    @Override
    public int getPlayerState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        if (closed || (state != PLAYER_STATE_PAUSED && state != PLAYER_STATE_PLAYING)) {
            return UNKNOWN_TIME;
        }
        return platform.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (closed || (state != PLAYER_STATE_PAUSED && state != PLAYER_STATE_PLAYING)) {
            return UNKNOWN_TIME;
        }
        int duration = platform.getDuration();
        return duration < 0 ? UNKNOWN_TIME : duration;
    }

    /** Only a playlist has playlist metadata; a single item set with setMediaItem has none. */
    @Override
    public MediaMetadata getPlaylistMetadata() {
        return null;
    }

    /** Releases the platform player; the player can't be used afterwards. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(endPositionCheck);
        platform.release();
        currentItem = null;
        state = PLAYER_STATE_IDLE;
        super.close();
    }

    private void onPlaybackEnded() {
        handler.removeCallbacks(endPositionCheck);
        setState(PLAYER_STATE_PAUSED);
        for (Pair<SessionPlayer.PlayerCallback, Executor> pair : getCallbacks()) {
            SessionPlayer.PlayerCallback callback = pair.first;
            pair.second.execute(() -> callback.onPlaybackCompleted(this));
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (Pair<SessionPlayer.PlayerCallback, Executor> pair : getCallbacks()) {
            SessionPlayer.PlayerCallback callback = pair.first;
            pair.second.execute(() -> callback.onPlayerStateChanged(this, newState));
        }
    }

    private ListenableFuture<PlayerResult> result(int code) {
        ResolvableFuture<PlayerResult> future = ResolvableFuture.create();
        future.set(new PlayerResult(code, currentItem));
        return future;
    }

    public abstract static class PlayerCallback extends SessionPlayer.PlayerCallback {
        /** An info event of the platform player (android.media.MediaPlayer.MEDIA_INFO_*). */
        public void onInfo(MediaPlayer mp, MediaItem item, int what, int extra) {
        }
    }
}
