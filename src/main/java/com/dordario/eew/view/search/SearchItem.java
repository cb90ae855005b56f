/*
 * Models the entries of the search screen as two subclasses of a stateless base. HistoryItem holds
 * a text and an icon that starts as the history icon; resetToSearchIcon switches it to the search
 * icon, which SearchHistoryAdapter draws on the next bind. ResultItem holds a text and a hint,
 * plus a start, end, position and color resource that stay -1 until their setters fill them in.
 */
package com.dordario.eew.view.search;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
public abstract class SearchItem {

    /**
     * The public constructor below only forwards to this one; the marker argument is ignored.
     */
    private SearchItem() {
    }

    public SearchItem(DefaultConstructorMarker marker) {
        this();
    }

    public static class HistoryItem extends SearchItem {

        private String text;
        private IIcon icon;

        public HistoryItem(String text) {
            super(null);
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
            // Every new history entry starts with the history icon.
            this.icon = GoogleMaterial.Icon.gmd_history;
        }

        public final void resetToSearchIcon() {
            // The change shows only when the row is next bound.
            icon = GoogleMaterial.Icon.gmd_search;
        }

        public String getText() {
            return text;
        }

        public final IIcon getIcon() {
            return icon;
        }

    }

    public static final class ResultItem extends SearchItem {

        private String text;
        private int start;
        private int end;
        private int position;
        private int colorRes;
        private String hint;

        public ResultItem(String text) {
            super(null);
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
            // -1 in start, end, position and colorRes marks a value that has not been set yet.
            start = -1;
            end = -1;
            position = -1;
            colorRes = -1;
            // Empty until setHint is called; setHint rejects null.
            hint = "";
        }

        public final void setColorRes(int i) {
            colorRes = i;
        }

        public final int getColorRes() {
            return colorRes;
        }

        public final void setHint(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            hint = str;
        }

        public final String getHint() {
            return hint;
        }

        public String getText() {
            return text;
        }

        public final int getStart() {
            return start;
        }

        public final int getPosition() {
            return position;
        }

        public final void setStart(int i) {
            start = i;
        }

        public final void setPosition(int i) {
            position = i;
        }

        public final void setEnd(int i) {
            end = i;
        }

    }

}
