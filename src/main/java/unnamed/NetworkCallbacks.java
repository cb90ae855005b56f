/*
 * Declares hooks for the stages of an OkHttp call: start, cache strategy, sending the request,
 * cache lookup and storage, and updating a cached response from a network response.
 */
package unnamed;

import okhttp3.internal.cache.CacheStrategy;
import okhttp3.internal.cache.CacheRequest;
public abstract interface NetworkCallbacks {
   void onStart();

   void onRequest(CacheStrategy strategy);

   void onRequestSent(okhttp3.Request request);

   CacheRequest onResponseLookup(okhttp3.Response response);

   okhttp3.Response lookupResponse(okhttp3.Request request);

   void onCacheUpdate(okhttp3.Response cached, okhttp3.Response network);
}
