/*
 * Binds the extra-content section of a word screen. The card view and the recycler view are both
 * looked up by id in the root view of the fragment returned by the inherited getFragment, so
 * either is null when the fragment is gone or has no view yet. update first hands the data to the
 * base bind and then, only when the extra content is visible, attaches a new adapter built from
 * the items, the presenter and the label.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionData;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;

public final class WordExtraContentSection extends WordSectionBase<WordSectionData.WordViewData> {
    private final WeakReference<WordFragment> weakFragment;
    private final WordPresenter presenter;
    private final WordSections section;
    /**
     * Resolved once through Kotlin lazy, and the first result is cached for the section's
     * lifetime, including null if the card was looked up before the fragment had a view.
     */
    private final kotlin.Lazy cardView;

    /**
     * Builds a new adapter on every call and replaces whatever the recycler view held; if no
     * recycler view is found, the adapter is simply dropped.
     */
    private void setupRecyclerView(final WordSectionData.WordViewData wordViewData) {
        final WordExtraContentAdapter adapter = new WordExtraContentAdapter(wordViewData.getItems(), getPresenter(), wordViewData.getLabel());
        final Fragment fragment = getFragment();
        RecyclerView recyclerView = null;
        if (fragment != null) {
            final View root = fragment.getView();
            View found = null;
            if (root != null) {
                found = root.findViewById(R.id.word_extra_content_recycler_view);
            }
            recyclerView = (RecyclerView) found;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public MaterialCardView getCardView() {
        return (MaterialCardView) this.cardView.getValue();
    }

    public WordExtraContentSection(final WeakReference<WordFragment> weakFragment, final WordPresenter presenter) {
        super();
        this.weakFragment = weakFragment;
        this.presenter = presenter;
        this.section = WordSections.EXTRA_CONTENT;
        final class CardViewProvider extends Lambda<MaterialCardView> implements Function0<MaterialCardView> {
            @Override
            public final MaterialCardView invoke() {
                Fragment fragment = getFragment();
                MaterialCardView view = null;
                if (fragment != null) {
                    View root = fragment.getView();
                    View found = null;
                    if (root != null) {
                        found = root.findViewById(R.id.word_extra_content_card);
                    }
                    view = (MaterialCardView) found;
                }
                return view;
            }

            CardViewProvider() {
                super(0);
            }
        }
        this.cardView = kotlin.LazyKt.lazy(new CardViewProvider());
    }

    @Override
    public WordPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public WeakReference<WordFragment> getFragmentRef() {
        return this.weakFragment;
    }

    @Override
    public WordSections getSections() {
        return this.section;
    }

    /**
     * bind always runs, even when the extra content is hidden, but the list is rebuilt only when
     * isExtraVisible is true, so hidden content leaves the previous adapter in place.
     */
    public void update(final WordSectionData.WordViewData wordViewData) {
        super.bind(wordViewData);
        if (wordViewData.isExtraVisible()) {
            this.setupRecyclerView(wordViewData);
        }
    }
}
