/*
 * Builds the name-to-glyph map for AppFontIcons as a no-argument function; the shared instance is
 * the lazy initializer. It walks Icon.values() in declaration order and stores each constant's
 * name with its character.
 */
package com.dordario.eew.util.fonts;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IconCharMap extends Lambda<Map<String, ? extends Character>>
        implements Function0<Map<String, ? extends Character>> {

    public static final IconCharMap instance = new IconCharMap();

    @Override
    public final Map<String, Character> invoke() {
        AppFontIcons.Icon[] icons = AppFontIcons.Icon.values();
        // Sizes the map from the icon count but never below 16; for the five icons the floor of 16
        // applies.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(icons.length), 16);

        // LinkedHashMap keeps insertion order, which getIcons relies on for its ordering.
        Map map = new LinkedHashMap<>(capacity);

        for (AppFontIcons.Icon icon : icons) {
            Pair pair = TuplesKt.to(icon.name(), icon.getCharacter());
            // Enum names are unique, so no entry is overwritten.
            map.put(pair.getFirst(), pair.getSecond());
        }

        return map;
    }

    IconCharMap() {
        super(0);
    }
}
