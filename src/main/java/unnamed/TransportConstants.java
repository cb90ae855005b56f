/*
 * Package-level accessors for the event store schema version, the default clock and a fixed events
 * package name.
 */
package unnamed;

public abstract class TransportConstants {
   static int getVersion() {
      return EventStoreSchema.VERSION;
   }

   static Clock getDefaultClock() {
      return Clock.DEFAULT;
   }

   static String getEventsPackage() {
      return "com.google.android.datatransport.events";
   }
}
