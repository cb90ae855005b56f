/*
 * Holds a book's remaining word count and a fixed lock flag, with value equality over both fields.
 */
package unnamed;

public final class LearnBookModel {
    private final boolean locked;
    private int remainingWord;

    public LearnBookModel(int remainingWord, boolean locked) {
        super();
        this.remainingWord = remainingWord;
        this.locked = locked;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final int getRemainingWord() {
        return this.remainingWord;
    }

    public final void setRemainingWord(int remainingWord) {
        this.remainingWord = remainingWord;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof LearnBookModel)) {
                return false;
            } else {
                LearnBookModel that = (LearnBookModel) other;
                if (this.remainingWord != that.remainingWord) {
                    return false;
                } else {
                    return this.locked == that.locked;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as count times 31, plus 1 when locked: 5 words and locked give 156.
        // remainingWord can change, so changing it while the object is a hash set entry or map key
        // breaks lookups.
        int result = this.remainingWord * 31;
        int lockHash = this.locked ? 1 : 0;

        return result + lockHash;
    }

    @Override
    public String toString() {
        // The lock flag prints under the label lock.
        return "LearnBookModel(remainingWord=" + this.remainingWord + ", lock=" + this.locked + ")";
    }
}
