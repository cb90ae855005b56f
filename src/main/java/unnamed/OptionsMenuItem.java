/*
 * An id and a title that never change; only the title has a getter, which OptionsMenuDialog uses
 * for display.
 */
package unnamed;

/**
 * An entry of OptionsMenuDialog: its id and the text shown.
 */
public final class OptionsMenuItem {
    private final int id;
    private final String title;

    public OptionsMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
