/*
 * Captures the generic type of Event.DownloadStatusEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class DownloadStatusType extends TypeToken<Event.DownloadStatusEvent> {
    DownloadStatusType() {
    }
}
