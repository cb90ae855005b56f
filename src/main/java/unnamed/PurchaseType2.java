/*
 * Captures the generic type of Event.PurchaseEvent for Gson; Event.resolver returns it for
 * "purchase".
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class PurchaseType2 extends TypeToken<Event.PurchaseEvent> {
    PurchaseType2() {
    }
}
