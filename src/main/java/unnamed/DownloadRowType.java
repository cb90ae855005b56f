/*
 * Row type whose type code is the fixed value 11, set at construction.
 */
package unnamed;

public final class DownloadRowType extends MultipleChoiceQuestion {
    private final int layoutType;

    public DownloadRowType() {
        this.layoutType = 11;
    }

    @Override
    public int getTypeCode() {
        return this.layoutType;
    }
}
