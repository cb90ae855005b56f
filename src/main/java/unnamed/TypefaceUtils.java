/*
 * Resolves a Typeface for a MaterialDialog from either a font resource or a theme attribute. Fonts
 * load through ResourcesCompat, and a failed load gives null.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.utils.MDUtil;

public final class TypefaceUtils {
    public static final Typeface resolveTypeface(com.afollestad.materialdialogs.MaterialDialog $this$font, Integer res, Integer styleOrAttr) {
        // MDUtil checks the two arguments first; after that, a non-null res wins over styleOrAttr.
        MDUtil.INSTANCE.assertOneSet("font", styleOrAttr, res);
        if (res != null) {
            return loadTypefaceSafely($this$font.getWindowContext(), res.intValue());
        }
        if (styleOrAttr == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        TypedArray styled = $this$font.getWindowContext().getTheme().obtainStyledAttributes(new int[]{styleOrAttr.intValue()});
        try {
            // getResourceId returns the default 0 when the attribute does not resolve to a
            // resource, and that case returns null.
            int fontResId = styled.getResourceId(0, 0);
            if (fontResId != 0) {
                return loadTypefaceSafely($this$font.getWindowContext(), fontResId);
            }
            return null;
        } finally {
            // Recycled in finally so the TypedArray is released on both return paths.
            styled.recycle();
        }
    }

    /**
     * Default-argument bridge: bit 1 of i sets res to null and bit 2 sets styleOrAttr to null, so
     * i=3 passes both as null. obj is ignored.
     */
    public static Typeface resolveTypeface$default(com.afollestad.materialdialogs.MaterialDialog bVar, Integer num, Integer num2, int i, Object obj) {
        if ((i & 1) != 0) {
            num = null;
        }
        if ((i & 2) != 0) {
            num2 = null;
        }
        return resolveTypeface(bVar, num, num2);
    }

    private static final Typeface loadTypefaceSafely(Context context, int fontRes) {
        try {
            return ResourcesCompat.getFont(context, fontRes);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
