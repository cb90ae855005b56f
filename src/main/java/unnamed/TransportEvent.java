/*
 * AutoValue value type for one outgoing transport event, holding its encoding, payload event,
 * transformer, context and backend name. Instances are built through the generated Builder. encode
 * runs the event's payload through the transformer to produce the bytes to send.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.auto.value.AutoValue;

@AutoValue
abstract class TransportEvent {
   public static TransportEvent.Builder builder() {
      return new AutoValue_TransportEvent.Builder();
   }

   public byte[] encode() {
      // The raw cast bridges the transformer's wildcard input type, so the payload must be of the
      // type the transformer accepts, or apply fails at runtime.
      return (byte[])((Transformer)this.getTransformer()).apply(this.getEncoder().getPayload());
   }

   public abstract Encoding getEncoding();

   abstract Event<?> getEncoder();

   abstract Transformer<?, byte[]> getTransformer();

   public abstract TransportContext getEventContext();

   public abstract String getBackendName();

   @AutoValue.Builder
   public abstract static class Builder {
      public abstract TransportEvent build();

      abstract TransportEvent.Builder setEncoding(Encoding encoding);

      abstract TransportEvent.Builder setEncoder(Event<?> event);

      abstract TransportEvent.Builder setTransformer(Transformer<?, byte[]> transformer);

      public abstract TransportEvent.Builder setEventContext(TransportContext eventContext);

      public abstract TransportEvent.Builder setBackendName(String backendName);
   }
}
