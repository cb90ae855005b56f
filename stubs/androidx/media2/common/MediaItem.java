// Stand-in for androidx.media2.common.MediaItem (androidx.media2:media2-common), written for this
// project: media2 is not served here. A playable item: its metadata and the part of it to play
// (start and end position in milliseconds).
package androidx.media2.common;

public class MediaItem {
    /** An end position that means "to the end". */
    public static final long POSITION_UNKNOWN = SessionPlayer.UNKNOWN_TIME;

    private final MediaMetadata metadata;
    private final long startPositionMs;
    private final long endPositionMs;

    MediaItem(MediaMetadata metadata, long startPositionMs, long endPositionMs) {
        this.metadata = metadata;
        this.startPositionMs = startPositionMs;
        this.endPositionMs = endPositionMs;
    }

    public long getStartPosition() {
        return startPositionMs;
    }

    public long getEndPosition() {
        return endPositionMs;
    }
}
