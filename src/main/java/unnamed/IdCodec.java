/*
 * Pure arithmetic between the global page index and book, unit and place numbers, using 600 words
 * per book and 20 per unit. encode and the decode methods are inverses for card ids 1 to 600.
 */
package unnamed;

/**
 * Word ids. A book has 30 units of 20 words. The page index (global word id) of a word is
 * (book - 1) * 600 + (unit - 1) * 20 + place - 1, place 1 to 20 within the unit; the user
 * database's card id (word_id) is the id within the book, (unit - 1) * 20 + place.
 */
public final class IdCodec {
    public static final IdCodec INSTANCE = new IdCodec();

    private IdCodec() {
    }

    /** Page index of the word at place (1 to 20) of the unit of the book. */
    public static int pageIndex(int place, int bookId, int unitId) {
        // Example: book 2, unit 3, place 5 gives 600 + 40 + 4 = 644.
        return (bookId - 1) * 600 + (unitId - 1) * 20 + place - 1;
    }

    /** Page index of the word with the given card id (id within the book). */
    public static int encode(int cardId, int bookId) {
        return (bookId - 1) * 600 + cardId - 1;
    }

    public static int decodeBookId(int pageIndex) {
        return pageIndex / 600 + 1;
    }

    /** The card id (id within the book, 1 to 600). */
    public static int decodeWordId(int pageIndex) {
        // Example: page index 644 gives book 2 and card id 44 + 1 = 45, and encode(45, 2) gives
        // 644 back.
        return pageIndex % 600 + 1;
    }

    public static int toUnitNumber(int pageIndex) {
        // Example: 644 % 600 = 44, and 44 / 20 = 2, so the index is in unit 3.
        return (pageIndex % 600) / 20 + 1;
    }

    /** The place within the unit, 0 to 19. */
    public static int localIndex(int pageIndex) {
        return (pageIndex % 600) % 20;
    }

    /** The place within the unit, 1 to 20. */
    public static int getLesson(int pageIndex) {
        return localIndex(pageIndex) + 1;
    }

    public static int firstWordIdOfBook(int bookId) {
        return (bookId - 1) * 600;
    }

    public static int lastWordIdOfBook(int bookId) {
        // Inclusive last index; book 2 spans 600 to 1199.
        return bookId * 600 - 1;
    }

    /** Unit of a card id (id within the book). */
    public static int unitOfCard(int cardId) {
        return (cardId - 1) / 20 + 1;
    }

    /** Place (1 to 20) of a card id within its unit. */
    public static int unitPosition(int cardId) {
        return (cardId - 1) % 20 + 1;
    }
}
