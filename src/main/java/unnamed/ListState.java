/*
 * Mutable holder for a text, an index, a list of strings and a count. Setters apply no checks
 * between the fields.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ListState {
    private String text = "";
    /**
     * Starts at -1 while the text is empty, the list is empty and the count is 0.
     */
    private int index = -1;
    /**
     * Kotlin's read-only empty list. setItems replaces the whole list rather than adding to it.
     */
    private List<String> items = CollectionsKt.emptyList();
    private int count;

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final List<String> getItems() {
        return this.items;
    }

    public final void setItems(List<String> list) {
        this.items = list;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }
}
