/*
 * Page contract that adds setAdapter on top of DialogHelper's methods.
 */
package unnamed;

/**
 * The unit's word-list page.
 */
public interface WordListView extends DialogHelper {
    void setAdapter(WordListAdapter adapter);
}
