package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads and writes java.sql.Time as 12-hour text with an AM/PM marker, using the default locale.
 */
public final class SqlTimeTypeAdapter extends com.google.gson.q<Time> {
   public static final com.google.gson.r FACTORY = new com.google.gson.r() {
      @Override
      @SuppressWarnings("unchecked")
      public <T> com.google.gson.q<T> a(com.google.gson.e gson, pc0<T> type) {
         // Handles only exactly Time; returning null lets Gson try other factories for every other
         // type.
         return (com.google.gson.q<T>) (type.c() == Time.class ? new SqlTimeTypeAdapter() : null);
      }
   };
   /**
    * SimpleDateFormat is not thread-safe, so both methods are synchronized on this adapter.
    */
   private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

   @Override
   public synchronized void d(JsonWriter out, Time value) throws IOException {
      out.value(value == null ? null : this.timeFormat.format(value));
   }

   @Override
   public synchronized Time b(JsonReader reader) throws IOException {
      Time result;
      // A JSON null is consumed and mapped to a null Time.
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         result = null;
      } else {
         String str = reader.nextString();

         try {
            // Only the time of day is parsed, so the resulting Time carries the formatter's
            // default date.
            Date date = this.timeFormat.parse(str);
            result = new Time(date.getTime());
         } catch (ParseException e) {
            // Unparseable text surfaces as a Gson syntax error, not a ParseException.
            throw new JsonSyntaxException(e);
         }
      }

      return result;
   }
}
