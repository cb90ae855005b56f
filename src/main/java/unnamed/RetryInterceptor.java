/*
 * Sits in an okdownload chain for both the connect and fetch steps and passes each one on to the
 * chain. Connect is repeated after a RetryException, with the connection reset first. Any other
 * IOException is recorded in the chain's cache and rethrown, and for connect failures the
 * breakpoint info is also saved to the download store before rethrowing.
 */
package unnamed;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadCache;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;

import com.liulishuo.okdownload.core.interceptor.Interceptor;

import java.io.IOException;

public class RetryInterceptor
implements Interceptor.Connect,
Interceptor.Fetch {
    @Override
    public long interceptFetch(DownloadChain measureRequest) throws IOException {
        try {
            return measureRequest.processFetch();
        }
        catch (IOException iOException) {
            measureRequest.getCache().catchException(iOException);
            throw iOException;
        }
    }

    /*
     * Repeats the request as long as it fails with a RetryException.
     */
    @Override
    public DownloadConnection.Connected interceptConnect(DownloadChain measureRequest) throws IOException {
        DownloadCache chainState = measureRequest.getCache();
        do {
            try {
                // Checked before every attempt, so an interrupted download does not try to connect
                // again.
                if (chainState.isInterrupt()) {
                    throw InterruptException.SIGNAL;
                }
                return measureRequest.processConnect();
            }
            catch (IOException iOException) {
                if (!(iOException instanceof RetryException)) {
                    measureRequest.getCache().catchException(iOException);
                    measureRequest.getDownloadStore().update(measureRequest.getInfo());
                    throw iOException;
                }
                // The loop has no attempt limit and ends only by returning a connection or
                // throwing.
                measureRequest.resetConnectForRetry();
            }
        } while (true);
    }
}
