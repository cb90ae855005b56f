package unnamed;

import java.io.IOException;

/**
 * Returns a long measurement for the request; I/O failures reach the caller.
 */
public interface ItemMeasurer {
    long measure(MeasureRequest request) throws IOException;
}
