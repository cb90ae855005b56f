/*
 * Contract for computing a long from a download chain, allowing I/O failure.
 */
package unnamed;

import com.liulishuo.okdownload.core.download.DownloadChain;

import java.io.IOException;

public interface ItemMeasurer {
    long measure(DownloadChain request) throws IOException;
}
