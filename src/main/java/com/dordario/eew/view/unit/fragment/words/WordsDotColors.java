/*
 * Tints the words pager's indicator dots one at a time from a list of colors, reaching into the
 * indicator's child views directly.
 */
package com.dordario.eew.view.unit.fragment.words;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

/**
 * Gives each dot of the words pager's indicator the colour of its word's learning state (null
 * leaves the dot as the indicator draws it). The served dots indicator colours all dots alike; its
 * dots are the children of its first child, each holding the dot view (R.id.worm_dot).
 */
final class WordsDotColors {
    private WordsDotColors() {
    }

    static void apply(WormDotsIndicator indicator, List<Integer> colors) {
        // With no children, or with a first child that is not a ViewGroup, the method returns and
        // leaves every dot untouched.
        View first = indicator.getChildCount() > 0 ? indicator.getChildAt(0) : null;
        if (!(first instanceof ViewGroup)) {
            return;
        }
        ViewGroup dots = (ViewGroup) first;
        // Stops at the shorter of the dots and the colors: five dots and three colors tint the
        // first three dots and leave the other two.
        for (int index = 0; index < dots.getChildCount() && index < colors.size(); index++) {
            Integer color = colors.get(index);
            View dot = dots.getChildAt(index).findViewById(com.tbuonomo.viewpagerdotsindicator.R.id.worm_dot);
            Drawable background = dot == null ? null : dot.getBackground();
            if (color != null && background != null) {
                // mutate gives this dot its own drawable state, so the tint does not spread to
                // other dots that share the drawable.
                background.mutate().setTint(color);
            }
        }
    }
}
