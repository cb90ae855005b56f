/*
 * Input filter that drops every character in the typed or pasted span that is not a letter, digit
 * or space, and keeps the rest in their order.
 */
package com.dordario.eew.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the name fields (login and profile): keeps letters, digits and spaces and drops
 * anything else typed or pasted (symbols, emoji).
 */
public final class TextFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: pasting "ab!" (start 0, end 3) keeps "ab"; its length 2 differs from 3, so "ab"
        // replaces the paste.
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
                kept.append(c);
            }
        }
        // null keeps the source as it is
        return kept.length() == end - start ? null : kept.toString();
    }
}
