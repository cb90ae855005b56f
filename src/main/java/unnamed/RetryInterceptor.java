package unnamed;

import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;

import java.io.IOException;

public class RetryInterceptor
implements Interceptor,
ItemMeasurer {
    @Override
    public long measure(MeasureRequest measureRequest) throws IOException {
        try {
            return measureRequest.proceedMeasure();
        }
        catch (IOException iOException) {
            // The failure is reported to the chain state before rethrowing, so the caller still
            // gets the exception.
            measureRequest.getState().onError(iOException);
            throw iOException;
        }
    }

    /*
     * Repeats the request as long as it fails with a RetryException.
     */
    @Override
    public Response.ResponseBuilder intercept(MeasureRequest measureRequest) throws IOException {
        ChainState chainState = measureRequest.getState();
        do {
            try {
                // Checked on every pass, so an interrupt ends the retry loop.
                if (chainState.isInterrupted()) {
                    throw InterruptException.f;
                }
                return measureRequest.proceed();
            }
            catch (IOException iOException) {
                // Any other IOException is final: the error is recorded and the info stored before
                // rethrowing. A RetryException resets the request and loops.
                if (!(iOException instanceof RetryException)) {
                    measureRequest.getState().onError(iOException);
                    measureRequest.getStore().update(measureRequest.getInfo());
                    throw iOException;
                }
                measureRequest.resetForRetry();
            }
        } while (true);
    }
}
