/*
 * Holds HTTP headers for Glide as lists of value factories per name and turns them into plain
 * strings only on the first getHeaders call. buildHeaderMap joins each name's factory outputs with
 * commas, skips empty outputs, drops names whose joined value is empty and caches the result
 * read-only. Builder starts from a default map that carries a User-Agent taken from the http.agent
 * system property when it is set. equals and hashCode compare the factory map, not the built
 * strings.
 */
package unnamed;

import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {
   private final Map<String, List<LazyHeaderFactory>> headers;
   /**
    * Built once under a lock with a second null check; volatile makes the finished map visible to
    * threads that skip the lock.
    */
   private volatile Map<String, String> cachedHeaders;

   LazyHeaders(Map<String, List<LazyHeaderFactory>> headers) {
      this.headers = Collections.unmodifiableMap(headers);
   }

   private String buildHeaderValue(List<LazyHeaderFactory> requestHeaders) {
      StringBuilder sb = new StringBuilder();
      int i = 0;

      for(int size = requestHeaders.size(); i < size; ++i) {
         String value = requestHeaders.get(i).buildHeader();
         // Empty factory outputs are skipped, so outputs "a", "" and "b" join to "a,b".
         if (!TextUtils.isEmpty(value)) {
            sb.append(value);
            if (i != requestHeaders.size() - 1) {
               sb.append(',');
            }
         }
      }

      return sb.toString();
   }

   private Map<String, String> buildHeaderMap() {
      Map<String, String> result = new HashMap();

      for(Map.Entry<String, List<LazyHeaderFactory>> entry : headers.entrySet()) {
         String value = buildHeaderValue((List)entry.getValue());
         // A name whose factories all produce empty text is left out of the map entirely.
         if (!TextUtils.isEmpty(value)) {
            result.put(entry.getKey(), value);
         }
      }

      return result;
   }

   @Override
   public Map<String, String> getHeaders() {
      if (cachedHeaders == null) {
         synchronized(this) {
            if (cachedHeaders == null) {
               cachedHeaders = Collections.unmodifiableMap(buildHeaderMap());
            }
         }
      }

      return cachedHeaders;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof LazyHeaders) {
         LazyHeaders other = (LazyHeaders)o;
         // Equality goes by the factories, so two instances that would build identical strings
         // from different factories are unequal.
         return headers.equals(other.headers);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return headers.hashCode();
   }

   @Override
   public String toString() {
      return "LazyHeaders{headers=" + headers + '}';
   }

   static final class StringHeader implements LazyHeaderFactory {
      private final String value;

      StringHeader(String value) {
         this.value = value;
      }

      @Override
      public String buildHeader() {
         return value;
      }

      @Override
      public boolean equals(Object o) {
         if (o instanceof StringHeader) {
            StringHeader other = (StringHeader)o;
            return value.equals(other.value);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         return value.hashCode();
      }

      @Override
      public String toString() {
         return "StringHeaderFactory{value='" + value + '\'' + '}';
      }
   }

   public static final class Builder {
      private static final Map<String, List<LazyHeaderFactory>> DEFAULT_HEADERS;
      private static final String DEFAULT_USER_AGENT = getDefaultUserAgent();
      private boolean copyOnModify = true;
      private Map<String, List<LazyHeaderFactory>> headers = DEFAULT_HEADERS;
      private boolean isUserAgentDefault = true;

      static String getDefaultUserAgent() {
         String defaultUserAgent = System.getProperty("http.agent");
         // A missing or empty property is returned as it is, which then keeps User-Agent out of
         // DEFAULT_HEADERS.
         if (TextUtils.isEmpty(defaultUserAgent)) {
            return defaultUserAgent;
         } else {
            int length = defaultUserAgent.length();
            StringBuilder sb = new StringBuilder(defaultUserAgent.length());

            for(int i = 0; i < length; ++i) {
               char c = defaultUserAgent.charAt(i);
               // Keeps printable ASCII (32 to 126) and tab; any other char, such as a newline or
               // an accented letter, becomes '?', so "ab\ncd" turns into "ab?cd".
               if ((c > 31 || c == 9) && c < 127) {
                  sb.append(c);
               } else {
                  sb.append('?');
               }
            }

            return sb.toString();
         }
      }

      public LazyHeaders build() {
         // LazyHeaders wraps this same map in a read-only view rather than copying it, so
         // copyOnModify is raised at the moment the map is handed over.
         copyOnModify = true;
         return new LazyHeaders(headers);
      }

      static {
         // Runs after DEFAULT_USER_AGENT is assigned, because static initializers execute in
         // textual order.
         Map<String, List<LazyHeaderFactory>> temp = new HashMap(2);
         if (!TextUtils.isEmpty(DEFAULT_USER_AGENT)) {
            temp.put("User-Agent", Collections.singletonList(new StringHeader(DEFAULT_USER_AGENT)));
         }

         DEFAULT_HEADERS = Collections.unmodifiableMap(temp);
      }
   }
}
