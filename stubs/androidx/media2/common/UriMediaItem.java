// Stand-in for androidx.media2.common.UriMediaItem (androidx.media2:media2-common), written for
// this project: media2 is not served here. A MediaItem read from a Uri (the stand-in MediaPlayer
// hands the Uri to android.media.MediaPlayer.setDataSource).
package androidx.media2.common;

import android.net.Uri;

public class UriMediaItem extends MediaItem {
    private final Uri uri;

    UriMediaItem(Builder builder) {
        super(builder.metadata, builder.startPositionMs, builder.endPositionMs);
        this.uri = builder.uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        final Uri uri;
        MediaMetadata metadata;
        long startPositionMs = 0;
        long endPositionMs = POSITION_UNKNOWN;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        /**
         * Negative positions are kept as given here, whereas media2's builder turns a negative
         * start into 0 and a negative end into POSITION_UNKNOWN.
         */
        public Builder setStartPosition(long position) {
            this.startPositionMs = position;
            return this;
        }

        public Builder setEndPosition(long position) {
            this.endPositionMs = position;
            return this;
        }

        public UriMediaItem build() {
            return new UriMediaItem(this);
        }
    }
}
