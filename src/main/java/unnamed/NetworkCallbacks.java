package unnamed;

/**
 * Implementers must supply all six methods; none has a default body.
 */
public abstract interface NetworkCallbacks {
   void onStart();

   void onRequest(RequestStrategy strategy);

   void onRequestSent(okhttp3.z request);

   CacheEntry onResponseLookup(okhttp3.b0 response);

   okhttp3.b0 lookupResponse(okhttp3.z request);

   void onCacheUpdate(okhttp3.b0 cached, okhttp3.b0 network);
}
