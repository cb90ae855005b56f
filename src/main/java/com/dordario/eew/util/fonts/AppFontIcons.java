/*
 * Exposes a custom icon font to the Iconics library: the font resource, the "eew" mapping prefix
 * and a map from icon name to glyph character. IconCharMap builds that map lazily from the Icon
 * enum on first use, and the icon count and icon list are both derived from it, so the enum is the
 * one place that holds names and code points. Key lookup goes through Icon.valueOf. Each Icon
 * obtains its own AppFontIcons lazily through AppFontIconsFactory.
 */
package com.dordario.eew.util.fonts;

import android.graphics.Typeface;

import com.dordario.eew.R;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class AppFontIcons implements ITypeface {

    /**
     * Kotlin lazy holding the name-to-character map; IconCharMap.invoke runs at most once per
     * instance, on the first getCharacters call.
     */
    private final Lazy charMap;

    public AppFontIcons() {
        charMap = LazyKt.lazy(IconCharMap.instance);
    }

    @Override
    public IIcon getIcon(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // valueOf matches the enum constant name exactly, e.g. "eew_speed_50"; any other key
        // throws IllegalArgumentException instead of returning null.
        return AppFontIcons.Icon.valueOf(key);
    }

    @Override
    public Typeface getRawTypeface() {
        return ITypeface.DefaultImpls.getRawTypeface(this);
    }

    @Override
    public int getFontRes() {
        return R.font.eew_fonts;
    }

    @Override
    public String getMappingPrefix() {
        return "eew";
    }

    // The rest of the library's ITypeface: the character map and plain descriptions.
    @Override
    public java.util.Map<String, Character> getCharacters() {
        return (java.util.Map<String, Character>) charMap.getValue();
    }

    @Override
    public String getFontName() {
        return "EEW";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        // Counts the map entries, so with the five enum constants this is 5; if the map has not
        // been built yet, this call builds it.
        return getCharacters().size();
    }

    @Override
    public java.util.List<String> getIcons() {
        // Returns a fresh list on each call, in enum declaration order because the map is a
        // LinkedHashMap.
        return new java.util.ArrayList<>(getCharacters().keySet());
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    /**
     * Each constant pairs its name with a code point in the Unicode private use area of the font
     * resource.
     */
    public enum Icon implements IIcon {
        eew_speed_50('\ue900'),
        eew_speed_75('\ue901'),
        eew_speed_100('\ue902'),
        eew_speed_150('\ue903'),
        eew_speed_200('\ue904');

        private final char character;
        private final Lazy typefaceLazy;

        Icon(char character) {
            this.character = character;
            // Every constant gets its own lazy, so each Icon creates a separate AppFontIcons the
            // first time getTypeface is called.
            typefaceLazy = LazyKt.lazy(AppFontIconsFactory.factory);
        }

        @Override
        public char getCharacter() {
            return character;
        }

        public String getFormattedName() {
            return IIcon.DefaultImpls.getFormattedName(this);
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public ITypeface getTypeface() {
            return (ITypeface) typefaceLazy.getValue();
        }
    }
}
