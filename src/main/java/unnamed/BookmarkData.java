/*
 * Holds a bookmark identified by word, unit and book ids plus a mutable note, as a list item whose
 * item id is derived from the three ids. Equality, hashing and the text form use only the three
 * ids, so two bookmarks that differ only in their note are equal. The mask constructor supplies -1
 * for omitted ids, and the no-argument constructor passes mask 7, so all three ids become -1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BookmarkData
extends ListItem {
    public static final Companion Companion = new Companion(null);
    private int wordId;
    private final int unitId;
    private final int bookId;
    private String note;

    /*
     * Arguments whose bit is set in the mask are replaced by -1.
     */
    public BookmarkData(int wordId, int unitId, int bookId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) with ids 3, 8 and 2 gives wordId -1, unitId 8 and bookId
        // -1.
        this((mask & 1) != 0 ? -1 : wordId, (mask & 2) != 0 ? -1 : unitId, (mask & 4) != 0 ? -1 : bookId);
    }

    @Override
    public long getItemId() {
        return this.getCombinedId();
    }

    public final int getBookId() {
        return this.bookId;
    }

    public final int getCombinedId() {
        // The arguments go in the order word, book, unit, unlike the constructor's order of word,
        // unit, book.
        return IdCodec.pageIndex(this.wordId, this.bookId, this.unitId);
    }

    public final int getUnitId() {
        return this.unitId;
    }

    public final String getNote() {
        return this.note;
    }

    public final int getWordId() {
        return this.wordId;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public BookmarkData(int wordId, int unitId, int bookId) {
        super(wordId);
        this.wordId = wordId;
        this.unitId = unitId;
        this.bookId = bookId;
        this.note = "";
    }

    public BookmarkData() {
        this(0, 0, 0, 7, null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BookmarkData)) {
            return false;
        }
        BookmarkData other = (BookmarkData)object;
        if (this.wordId != other.wordId) {
            return false;
        }
        if (this.unitId != other.unitId) {
            return false;
        }
        return this.bookId == other.bookId;
    }

    @Override
    public int hashCode() {
        // Uses the same three ids as equals; for example, ids 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        return (this.wordId * 31 + this.unitId) * 31 + this.bookId;
    }

    @Override
    public String toString() {
        return "BookmarkDataModel(wordId=" + this.wordId + ", unitId=" + this.unitId + ", bookId=" + this.bookId + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
