/*
 * Hosts the word list and links it to a practice presenter found through the enclosing
 * UnitActivity's presenter chain. onCreate fetches that presenter and attaches this fragment to it
 * by weak reference, and onViewCreated then calls the presenter's onAttach. setAdapter installs an
 * adapter on the list once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.UnitPresenter;

import java.lang.ref.WeakReference;

public final class WordListFragment extends BasePresenterFragment<PracticeView> implements WordListView {
    /**
     * Null when the fragment is not inside a UnitActivity or when any link in the presenter chain
     * is missing.
     */
    private PracticeView presenter;

    @Override
    public PracticeView getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(PracticeView presenter) {
        this.presenter = presenter;
    }

    public final View getFirstChildView() {
        final View mainView = getView();
        // Each lookup yields null before the view is created or after it is destroyed.
        final RecyclerView recyclerView = mainView == null ? null : (RecyclerView) mainView.findViewById(R.id.word_list_recycler_view);
        final RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        // The layout manager's first attached child, which is not necessarily adapter position 0.
        final View view0 = layoutManager == null ? null : layoutManager.getChildAt(0);
        return view0;
    }

    @Override
    public void setAdapter(final WordListAdapter adapter) {
        final View mainView = getView();
        final RecyclerView recyclerView = mainView == null ? null : (RecyclerView) mainView.findViewById(R.id.word_list_recycler_view);
        // Calls made before the view exists are ignored, so an adapter supplied at that point is
        // lost.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity act = getActivity();
        // Each step yields null if the previous one is missing, so a fragment outside a
        // UnitActivity ends up with no presenter.
        final UnitActivity actUnit = (act instanceof UnitActivity) ? (UnitActivity) act : null;
        final UnitPresenter presenter = actUnit == null ? null : actUnit.getPresenter();
        final com.dordario.eew.view.unit.fragment.UnitPresenter presenter2 = presenter == null ? null : presenter.getFragmentPresenter();
        final PracticeView quiz = presenter2 == null ? null : presenter2.getQuizController();
        setPresenter(quiz);

        final PracticeView pQuiz = getPresenter();
        // The presenter gets only a weak reference, so it does not keep this fragment alive.
        if (pQuiz != null) pQuiz.attachPresenter(new WeakReference<>(this));
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ReadingPresenterBase presenter = getPresenter();
        // Passes the activity, which getActivity returns as null if the fragment is not attached.
        if (presenter != null) presenter.onAttach(getActivity());
    }


    @Override
    public int getLayoutResId() {
        return 2131558526;
    }

}
