/*
 * Stateless singleton; an unknown array id throws Resources.NotFoundException from the platform
 * lookup.
 */
package unnamed;

import android.content.Context;

/**
 * Resource lookups in the locale of the given context's configuration.
 */
public final class LocaleUtils {
    public static final LocaleUtils INSTANCE = new LocaleUtils();

    private LocaleUtils() {
    }

    public final String[] getStringArrayByLocale(Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }
}
