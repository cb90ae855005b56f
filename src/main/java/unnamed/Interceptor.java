/*
 * Contract for a step that takes an okdownload DownloadChain and returns a connected
 * DownloadConnection.
 */
package unnamed;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadChain;

import java.io.IOException;

/**
 * Intercepts a measure request.
 */
public interface Interceptor {

  DownloadConnection.Connected intercept(final DownloadChain originalRequest) throws IOException;
}
