package unnamed;

import java.io.IOException;

/**
 * Intercepts a measure request.
 */
public interface Interceptor {

  /**
   * Returns a response builder rather than a finished response, and may throw IOException.
   */
  MeasureResponse.Builder intercept(final MeasureRequest originalRequest) throws IOException;
}
