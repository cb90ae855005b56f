/*
 * Collects the events a word page pushes into its section models. Every method returns nothing, so
 * the senders never wait on a result, and only onAttach and onEditRequest are handed an Android
 * context to work with.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * What a word page's section models are told (WordFragmentPresenter): by the page presenter
 * (show the answer, refresh, edit, the sound bar) and by its rating presenter (the due text, the
 * state colour, hiding the answer again after a "forgot" rating).
 */
public interface WordPresenterContract {
    void onAttach(Context context);

    void onRefreshAll();

    void onResumeCheck();

    void onTextChanged(String text);

    /**
     * Only the start offset of the selection is passed, not its end.
     */
    void onSelectionChanged(int start);

    void onShowAnswerRequest();

    void onFavoriteChanged(boolean isFavorite);

    void onHideAnswer();

    void onToggleHide();

    void onPageChanged();

    /**
     * Needs a FragmentActivity rather than a plain Context, unlike onAttach.
     */
    void onEditRequest(FragmentActivity context);

    void onAutoPlayRequest();
}
