/*
 * Holds the four navigation arguments of the unit screen (book id, unit id, word id and a
 * showContent flag) and converts them to and from a Bundle under fixed string keys. fromBundle and
 * toBundle use the same keys, so a round trip keeps every value. Any key missing from the bundle
 * falls back to a default: 1 for book and unit, -1 for the word and false for showContent. The
 * no-argument constructor produces the same defaults, and equality compares all four values.
 */
package com.dordario.eew.view.unit.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UnitFragmentArgs implements NavArgs {
    public static final Companion Companion = new Companion(null);
    private final int BookId;
    private final boolean showContent;
    private final int unitId;
    private final int wordId;

    public static final class Companion {
        private Companion() {
        }

        public final UnitFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader that the bundle uses when it unparcels its contents, before
            // any value is read.
            bundle.setClassLoader(UnitFragmentArgs.class.getClassLoader());
            int i10 = bundle.containsKey("BookId") ? bundle.getInt("BookId") : 1;
            int i11 = bundle.containsKey("unitId") ? bundle.getInt("unitId") : 1;
            // -1 is the "no word" value. The presenter skips opening a saved word when wordId is
            // -1.
            int i12 = bundle.containsKey("wordId") ? bundle.getInt("wordId") : -1;
            return new UnitFragmentArgs(i10, i11, i12, bundle.containsKey("showContent") ? bundle.getBoolean("showContent") : false);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public UnitFragmentArgs(int i10, int i11, int i12, boolean z10) {
        this.BookId = i10;
        this.unitId = i11;
        this.wordId = i12;
        this.showContent = z10;
    }

    public static final UnitFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public final int getBookId() {
        return this.BookId;
    }

    public final boolean getShowContent() {
        return this.showContent;
    }

    public final int getUnitId() {
        return this.unitId;
    }

    public final int getWordId() {
        return this.wordId;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BookId", this.BookId);
        bundle.putInt("unitId", this.unitId);
        bundle.putInt("wordId", this.wordId);
        bundle.putBoolean("showContent", this.showContent);
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnitFragmentArgs)) {
            return false;
        }
        UnitFragmentArgs unitFragmentArgs = (UnitFragmentArgs) obj;
        return this.BookId == unitFragmentArgs.BookId && this.unitId == unitFragmentArgs.unitId && this.wordId == unitFragmentArgs.wordId && this.showContent == unitFragmentArgs.showContent;
    }

    public int hashCode() {
        // Integer.hashCode returns the value itself. For the defaults (1, 1, -1, false) the result
        // is ((1*31+1)*31-1)*31 + 0 = 30721.
        int result = ((Integer.hashCode(this.BookId) * 31 + this.unitId) * 31 + this.wordId) * 31;
        return result + (this.showContent ? 1 : 0);
    }

    public String toString() {
        return "UnitFragmentArgs(BookId=" + this.BookId + ", unitId=" + this.unitId + ", wordId=" + this.wordId + ", showContent=" + this.showContent + ")";
    }

    // Uses the default value for every argument whose bit is set in mask.
    public UnitFragmentArgs(int i10, int i11, int i12, boolean z10, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // mask 15 sets all four bits, so the caller's values are ignored and the defaults 1, 1, -1
        // and false are used.
        this((mask & 1) != 0 ? 1 : i10, (mask & 2) != 0 ? 1 : i11, (mask & 4) != 0 ? -1 : i12, (mask & 8) != 0 ? false : z10);
    }

    public UnitFragmentArgs() {
        // The zeros are placeholders only. Mask 15 replaces each of them with its default.
        this(0, 0, 0, false, 15, null);
    }
}
