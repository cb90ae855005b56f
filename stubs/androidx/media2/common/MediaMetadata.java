// Stand-in for androidx.media2.common.MediaMetadata (androidx.media2:media2-common), written for
// this project: media2 is not served here. A set of string values under the standard metadata
// keys, kept in a Bundle.
package androidx.media2.common;

import android.os.Bundle;

public final class MediaMetadata {
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";

    private final Bundle bundle;

    MediaMetadata(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /**
     * A null key just gives null in this stub, while media2's MediaMetadata.getString throws
     * NullPointerException.
     */
    public String getString(String key) {
        CharSequence value = bundle.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    public String getMediaId() {
        return getString(METADATA_KEY_MEDIA_ID);
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder() {
        }

        public Builder putString(String key, String value) {
            bundle.putCharSequence(key, value);
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata(bundle);
        }
    }
}
