/*
 * Abstract holder of a page index, 0 until set, and a word, empty until set; setText writes the
 * field that getWord reads.
 */
package unnamed;

/**
 * A word of the review dialog's list: its page index and its text.
 */
public abstract class SpanSizeBase {
    private int pageIndex;
    private String word = "";

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final String getWord() {
        return word;
    }

    public final void setText(String word) {
        this.word = word;
    }
}
