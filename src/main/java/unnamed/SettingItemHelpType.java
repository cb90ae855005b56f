/*
 * Captures the generic type of Event.SettingItemHelpEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class SettingItemHelpType extends TypeToken<Event.SettingItemHelpEvent> {
    SettingItemHelpType() {
    }
}
