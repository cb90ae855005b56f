/*
 * Gson adapter that writes java.sql.Time as a 12-hour clock string with an AM/PM marker, reads it
 * back, and passes JSON null through both ways.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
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

public final class SqlTimeTypeAdapter extends com.google.gson.TypeAdapter<Time> {
   public static final com.google.gson.TypeAdapterFactory FACTORY = new com.google.gson.TypeAdapterFactory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> type) {
         // Returning null for any other raw type, subclasses of Time included, lets Gson try its
         // next factory.
         return (com.google.gson.TypeAdapter<T>) (type.getRawType() == Time.class ? new SqlTimeTypeAdapter() : null);
      }
   };
   /**
    * SimpleDateFormat keeps mutable state, so read and write are synchronized on this adapter; the
    * pattern follows the default locale and time zone.
    */
   private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

   @Override
   public synchronized void write(JsonWriter out, Time value) throws IOException {
      // For example, 13:05:09 is written as 01:05:09 PM in an English locale.
      out.value(value == null ? null : this.timeFormat.format(value));
   }

   @Override
   public synchronized Time read(JsonReader reader) throws IOException {
      Time result;
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         result = null;
      } else {
         String str = reader.nextString();

         try {
            Date date = this.timeFormat.parse(str);
            // The pattern has only time fields, so the date part comes from the formatter's
            // defaults.
            result = new Time(date.getTime());
         } catch (ParseException e) {
            // Text that does not match the pattern is rethrown as Gson's JsonSyntaxException.
            throw new JsonSyntaxException(e);
         }
      }

      return result;
   }
}
