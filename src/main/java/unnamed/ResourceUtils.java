/*
 * A stateless singleton; getStringArray reads through the given context's Resources, which throw
 * for an unknown array id.
 */
package unnamed;

import android.content.Context;

/**
 * Reads array resources.
 */
public final class ResourceUtils {
    public static final ResourceUtils INSTANCE = new ResourceUtils();

    private ResourceUtils() {
    }

    public final String[] getStringArray(Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }
}
