// Stand-in for androidx.media2.common.SessionPlayer (androidx.media2:media2-common), written for
// this project: media2 is not served here. The base of the stand-in MediaPlayer: the player state
// constants, the callbacks registered with an executor, and the result type of its operations.
package androidx.media2.common;

import androidx.core.util.Pair;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class SessionPlayer implements Closeable {
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_PAUSED = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_ERROR = 3;

    /** A time or position that is not known. */
    public static final long UNKNOWN_TIME = Long.MIN_VALUE;

    private final List<Pair<PlayerCallback, Executor>> callbacks = new ArrayList<>();

    public abstract int getPlayerState();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract MediaMetadata getPlaylistMetadata();

    public final void registerPlayerCallback(Executor executor, PlayerCallback callback) {
        if (executor == null || callback == null) {
            throw new NullPointerException("executor and callback shouldn't be null");
        }
        synchronized (callbacks) {
            for (Pair<PlayerCallback, Executor> pair : callbacks) {
                if (pair.first == callback) {
                    return;
                }
            }
            callbacks.add(new Pair<>(callback, executor));
        }
    }

    /** A copy of the registered callbacks with their executors. */
    protected final List<Pair<PlayerCallback, Executor>> getCallbacks() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    @Override
    public void close() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public abstract static class PlayerCallback {
        public void onPlayerStateChanged(SessionPlayer player, int playerState) {
        }

        public void onPlaybackCompleted(SessionPlayer player) {
        }
    }

    public static class PlayerResult {
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_ERROR_UNKNOWN = -1;
        public static final int RESULT_ERROR_INVALID_STATE = -2;
        public static final int RESULT_ERROR_BAD_VALUE = -3;
        public static final int RESULT_ERROR_IO = -5;

        private final int resultCode;
        private final MediaItem item;

        /**
         * The stub keeps only the code and the item; media2's PlayerResult also records its
         * completion time from SystemClock.elapsedRealtime().
         */
        public PlayerResult(int resultCode, MediaItem item) {
            this.resultCode = resultCode;
            this.item = item;
        }
    }
}
