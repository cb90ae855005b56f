/*
 * A mutable holder that a downloader fills in when a transfer fails. The two flags classify the
 * error for the caller; all fields start as null or false until they are set.
 */
package unnamed;

/**
 * Why a download failed: the error, whether it was an IOException (the server or the transfer
 * failed) and whether it was a network one (socket error or timeout, a subset of the IO errors).
 */
public final class DownloadResult {
    private Throwable error;
    private boolean ioError;
    private boolean networkError;

    public final Throwable getError() {
        return this.error;
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

    public final boolean isIoError() {
        return this.ioError;
    }

    public final void setIoError(boolean ioError) {
        this.ioError = ioError;
    }

    public final boolean isNetworkError() {
        return this.networkError;
    }

    public final void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }
}
