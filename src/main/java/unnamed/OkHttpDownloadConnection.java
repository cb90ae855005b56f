/*
 * Adapts OkHttp to the download library's connection interface, so the library can build a
 * request, run it and read the response through one object. A connection gathers headers and a
 * method in requestBuilder. execute builds the Request, keeps it in call, and runs it
 * synchronously through FirebasePerfOkHttpClient. The response-reading methods need execute first:
 * some throw IOException without a response and others return null. release closes and clears the
 * response. The nested factory lazily builds one OkHttpClient and shares it across every
 * connection it creates.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.liulishuo.okdownload.RedirectUtil;
import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class OkHttpDownloadConnection implements DownloadConnection, DownloadConnection.Connected {
    /**
     * The Request sent by execute; null before execute and after release, and while null the
     * header getters read from a fresh build of requestBuilder.
     */
    private Request call;
    final OkHttpClient client;
    private final Request.Builder requestBuilder;
    /**
     * Set by execute and cleared by release; the getters branch on whether it is null.
     */
    okhttp3.Response response;

    public static class OkHttpConnectionFactory implements DownloadConnection.Factory {
        private OkHttpClient.Builder clientBuilder;
        private volatile OkHttpClient client;

        public OkHttpClient.Builder getClientBuilder() {
            // Creates the builder on demand so callers can configure it before the first create;
            // after create has run this makes a new builder that is never used.
            if (this.clientBuilder == null) {
                this.clientBuilder = new OkHttpClient.Builder();
            }
            return this.clientBuilder;
        }

        public OkHttpConnectionFactory setClientBuilder(OkHttpClient.Builder newBuilder) {
            this.clientBuilder = newBuilder;
            return this;
        }

        @Override
        public DownloadConnection create(String url) {
            if (this.client == null) {
                // Double-checked locking on the class object, so the lock is shared by every
                // factory instance; the volatile field makes the built client visible to threads
                // that skip the lock.
                synchronized (OkHttpConnectionFactory.class) {
                    if (this.client == null) {
                        OkHttpClient.Builder localBuilder = this.clientBuilder;
                        OkHttpClient client = localBuilder != null ? localBuilder.build() : new OkHttpClient();
                        this.client = client;
                        // The builder is dropped once the client exists, so later builder changes
                        // have no effect on this factory.
                        this.clientBuilder = null;
                    }
                }
            }
            return new OkHttpDownloadConnection(this.client, url);
        }
    }

    OkHttpDownloadConnection(OkHttpClient client, String url) {
        this(client, new Request.Builder().url(url));
    }

    @Override
    public void addHeader(String name, String value) {
        this.requestBuilder.addHeader(name, value);
    }

    @Override
    public String getRedirectLocation() {
        // the final URL is only reported when a successful response followed a redirect
        okhttp3.Response priorResponse = this.response.priorResponse();
        // Returns the final URL only for a successful response preceded by a redirect: a 302
        // followed by a 200 yields the 200's request URL, while a plain 200 yields null.
        if (priorResponse != null && this.response.isSuccessful() && RedirectUtil.isRedirect(priorResponse.code())) {
            return this.response.request().url().toString();
        }
        return null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        okhttp3.Response response = this.response;
        if (response == null) {
            throw new IOException("Please invoke execute first!");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("no body found on response!");
        }
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        Request request = this.call;
        if (request != null) {
            return request.headers().toMultimap();
        }
        // Before execute, a Request is built from the builder on each call only to read its
        // headers; nothing is stored.
        return this.requestBuilder.build().headers().toMultimap();
    }

    @Override
    public String getRequestProperty(String key) {
        Request request = this.call;
        if (request != null) {
            return request.header(key);
        }
        return this.requestBuilder.build().header(key);
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        okhttp3.Response response = this.response;
        if (response == null) {
            return null;
        }
        return response.headers().toMultimap();
    }

    @Override
    public int getResponseCode() throws IOException {
        okhttp3.Response response = this.response;
        if (response == null) {
            throw new IOException("Please invoke execute first!");
        }
        return response.code();
    }

    @Override
    public DownloadConnection.Connected execute() throws IOException {
        Request build = this.requestBuilder.build();
        this.call = build;
        Call call = this.client.newCall(build);
        // Runs the call synchronously on the calling thread, blocking until headers arrive; an IO
        // failure propagates and leaves response unchanged.
        this.response = FirebasePerfOkHttpClient.execute(call);
        return this;
    }

    @Override
    public String getResponseHeaderField(String name) {
        okhttp3.Response response = this.response;
        if (response == null) {
            return null;
        }
        return response.header(name);
    }

    @Override
    public boolean setRequestMethod(String name) {
        // Always reports success; the method is set with no request body.
        this.requestBuilder.method(name, null);
        return true;
    }

    @Override
    public void release() {
        this.call = null;
        okhttp3.Response response = this.response;
        if (response != null) {
            // Closing the response frees its body and connection; any stream taken from
            // getInputStream should not be read after this.
            response.close();
        }
        this.response = null;
    }

    OkHttpDownloadConnection(OkHttpClient client, Request.Builder requestBuilder) {
        this.client = client;
        this.requestBuilder = requestBuilder;
    }
}
