/*
 * Hosts the search screen: a toolbar text field, a results RecyclerView, an empty-state view and a
 * progress bar, with the search logic delegated to a SearchPresenter. onCreate creates that
 * presenter with a weak reference back to this fragment. onCreateView sets up the clear icon and
 * back button and hides the empty view. onViewCreated binds the text field to the presenter, calls
 * initialize with the activity and arguments, and schedules focus and the keyboard. Each
 * SearchView method the presenter calls passes its work to runOnActivityThread as a static helper
 * that looks the widget up again and does nothing once the view or widget is gone.
 */
package com.dordario.eew.view.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.widgets.EmptyView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;
import unnamed.ReadingPresenterBase;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.content.ContextCompat;
public final class SearchFragment extends BaseFragment implements SearchView {

    public static final Companion Companion;
    /**
     * Created in onCreate. Every read checks it and throws an uninitialized-property exception if
     * it is null, so no method that uses it may run before onCreate.
     */
    private SearchPresenter presenter;
    /**
     * Set only by loadClearIcon, and only when an activity is attached. updateClearIconVisibility
     * throws if the field has text while this is still unset.
     */
    private Drawable clearDrawable;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The base class builds the view, which may be null; each lookup below is then skipped.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final EditText editText = view == null ? null : (EditText) view.findViewById(R.id.toolbar_search_edit_text);
        if (editText != null) {
            // The clear icon is loaded here, before onViewCreated hands the text field to the
            // presenter.
            setupClearIcon(editText);
        }

        final IconicsImageView toolbarIcon = view == null ? null : (IconicsImageView) view.findViewById(R.id.toolbar_icon);
        if (toolbarIcon != null) {
            toolbarIcon.setOnClickListener(this::onBackClicked);
        }

        final EmptyView emptyView = view == null ? null : (EmptyView) view.findViewById(R.id.search_empty_layout);
        if (emptyView != null) {
            // The empty state starts hidden; showNoResults is what reveals it.
            ViewExtensionsKt.hide(emptyView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // After super.onViewCreated, getView() returns the view built in onCreateView.
        final EditText editText = getView() == null ? null : (EditText) getView().findViewById(R.id.toolbar_search_edit_text);
        if (editText != null) {
            // Focus and the keyboard are requested 100 ms later, through the text field's message
            // queue, rather than during view creation.
            editText.postDelayed(this::focusSearchField, 100L);
        }

        final RecyclerView searchRecyclerView = getView() == null ? null : (RecyclerView) getView().findViewById(R.id.search_recycler_view);
        searchRecyclerView.setHasFixedSize(true);

        final View searchView = getView() == null ? null : getView().findViewById(R.id.toolbar_search_edit_text);
        // Unlike the lookups above, this one must succeed: a missing text field fails here with
        // the name toolbar_search_edit_text.
        Intrinsics.checkNotNullExpressionValue(searchView, "toolbar_search_edit_text");
        setupEditText((EditText) searchView);

        final SearchPresenter searchPresenter = presenter;
        if (searchPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The touch and focus listeners and bindEditText are already in place when initialize
        // runs.
        searchPresenter.initialize(getActivity(), getArguments());
        setupEmptyView();
    }

    @Override
    public void setResultsAdapter(RecyclerView.Adapter<?> adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // The adapter is attached only if the recycler view still exists when the posted work
        // runs.
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.applyAdapter(this, adapter));
    }

    @Override
    public void showNoResults(String resultText) {
        Intrinsics.checkNotNullParameter(resultText, "resultText");
        // Shows the empty state with the query quoted and hides the result list.
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.applyNoResults(this, resultText));
    }

    @Override
    public void setBackgroundColorRes(int colorRes) {
        // colorRes is a color resource id, resolved against the root view's context in
        // applyBackgroundColor.
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.applyBackgroundColor(this, colorRes));
    }

    @Override
    public void showResults() {
        // Undoes showNoResults: the list is shown and the empty state hidden.
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.applyResultsState(this));
    }

    @Override
    public void clearSearchFocus() {
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.clearSearchEditFocus(this));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.applyProgressVisibility(this, visible));
    }

    @Override
    public void refreshClearIcon() {
        // Posted so the clear icon follows the current text after the presenter changes it.
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.refreshClearIconStatic(this));
    }

    @Override
    public boolean isDrawerEnabled() {
        // Each query also asks the host activity to refresh its drawer; the returned value is the
        // base class's own answer.
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.refreshDrawer();
        }
        return super.isDrawerEnabled();
    }

    @Override
    public void onDestroy() {
        final ReadingPresenterBase searchPresenter = presenter;
        if (searchPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        // The presenter is released before the base class tears the fragment down.
        searchPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setSearchText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.applySearchText(this, text));
    }

    @Override
    public void showKeyboard() {
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.showKeyboardInActivity(this));
    }

    @Override
    public void hideKeyboard() {
        ContextUtilsKt.runOnActivityThread(this, () -> SearchFragment.hideKeyboardInView(this));
    }

    private void setupEmptyView() {
        final EmptyView emptyView = getView() == null ? null : (EmptyView) getView().findViewById(R.id.search_empty_layout);
        if (emptyView != null) {
            // Only the summary text color is set here; the summary text itself comes later from
            // applyNoResults.
            emptyView.setSummaryTextColor(2131099737);
        }
    }

    private void setupEditText(EditText editText) {
        final SearchPresenter searchPresenter = presenter;
        if (searchPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Touch and focus behavior of the field comes entirely from the presenter; each access
        // re-checks that it was created.
        editText.setOnTouchListener(searchPresenter.getTouchListener());

        final SearchPresenter searchPresenter2 = presenter;
        if (searchPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        editText.setOnFocusChangeListener(searchPresenter2.getFocusListener());

        final SearchPresenter searchPresenter3 = presenter;
        if (searchPresenter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The presenter receives the field itself, and only afterwards is the keyboard search
        // action wired.
        searchPresenter3.bindEditText(editText);
        setupEditorActionListener(editText);
    }

    private void setupEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener((textView, actionId, event) -> SearchFragment.handleEditorAction(this, textView, actionId, event));
    }

    private void setupClearIcon(EditText editText) {
        loadClearIcon(editText);
        updateClearIconVisibility(editText);
    }

    private void updateClearIconVisibility(EditText editText) {
        // Example: text "abc" puts clearDrawable at the end of the field; "" or null removes it.
        final CharSequence text = editText.getText();
        final boolean isEmpty = text == null || text.length() == 0;
        final Drawable compoundDrawable;
        if (!isEmpty) {
            compoundDrawable = clearDrawable;
            if (compoundDrawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("clearDrawable");
                throw null;
            }
        } else {
            compoundDrawable = null;
        }

        // setCompoundDrawables uses the drawable's existing bounds, which loadClearIcon sets.
        editText.setCompoundDrawables(null, null, compoundDrawable, null);
    }

    private void loadClearIcon(EditText editText) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Builds the close icon through iconSized and styles it with ClearIconStyle.
            final Drawable sizedDrawable = ImageExtensionsKt.iconSized(activity, GoogleMaterial.Icon.gmd_close).apply(ClearIconStyle.INSTANCE);
            clearDrawable = sizedDrawable;
            if (clearDrawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("clearDrawable");
                throw null;
            }
            // Bounds must be set explicitly: setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, does not size the drawable and would draw it with whatever bounds it
            // already has.
            sizedDrawable.setBounds(0, 0, sizedDrawable.getIntrinsicWidth(), sizedDrawable.getIntrinsicHeight());

            final Drawable drawable = clearDrawable;
            if (drawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("clearDrawable");
                throw null;
            }
            // Always shown at first; setupClearIcon then calls updateClearIconVisibility, which
            // removes it while the field is empty.
            editText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void onBackClicked(View view) {
        // Hides the keyboard and clears the field's focus, then asks the activity to perform its
        // back action.
        hideKeyboard();
        clearSearchFocus();

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void focusSearchField() {
        final EditText editText = getView() == null ? null : (EditText) getView().findViewById(R.id.toolbar_search_edit_text);
        if (editText != null) {
            editText.requestFocus();
        }
        // Runs even when the field is missing, since the keyboard is requested through the
        // activity rather than the field.
        showKeyboard();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final void applySearchText(SearchFragment searchFragment, String text) {
        final EditText toolbarSearchEditText = searchFragment.getView() == null ? null : (EditText) searchFragment.getView().findViewById(R.id.toolbar_search_edit_text);
        if (toolbarSearchEditText != null) {
            // Replaces the whole content of the field; it is skipped if the view is gone.
            toolbarSearchEditText.setText(text);
        }
    }

    private static final boolean handleEditorAction(SearchFragment searchFragment, TextView textView, int actionId, KeyEvent event) {
        final boolean handled = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            // When the action is a search, the event counts as handled even if the sender is not
            // an EditText, so the default action never runs for it.
            if (textView instanceof EditText) {
                final SearchPresenter searchPresenter = searchFragment.presenter;
                if (searchPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }

                // The field's entire current text is submitted as the query.
                searchPresenter.submitQuery(((EditText) textView).getText().toString());
            }
            return true;
        }
        // Every other action returns false, so the system handles it as usual.
        return handled;
    }

    private static final void applyAdapter(SearchFragment searchFragment, RecyclerView.Adapter<?> adapter) {
        final RecyclerView searchRecyclerView = searchFragment.getView() == null ? null : (RecyclerView) searchFragment.getView().findViewById(R.id.search_recycler_view);
        if (searchRecyclerView != null) {
            searchRecyclerView.setAdapter(adapter);
        }
    }

    private static final void applyNoResults(SearchFragment searchFragment, String resultText) {
        final EmptyView searchEmptyLayout = searchFragment.getView() == null ? null : (EmptyView) searchFragment.getView().findViewById(R.id.search_empty_layout);
        if (searchEmptyLayout != null) {
            ViewExtensionsKt.show(searchEmptyLayout);
        }

        final RecyclerView searchRecyclerView = searchFragment.getView() == null ? null : (RecyclerView) searchFragment.getView().findViewById(R.id.search_recycler_view);
        if (searchRecyclerView != null) {
            ViewExtensionsKt.hide(searchRecyclerView);
        }

        final EmptyView searchEmptyLayout2 = searchFragment.getView() == null ? null : (EmptyView) searchFragment.getView().findViewById(R.id.search_empty_layout);
        if (searchEmptyLayout2 != null) {
            // Example: resultText "foo" becomes the summary "' foo '"; the copied array only
            // supplies the format arguments.
            final String summary = String.format("' %s '", Arrays.copyOf(new Object[]{resultText}, 1));
            Intrinsics.checkNotNullExpressionValue(summary, "java.lang.String.format(format, *args)");
            searchEmptyLayout2.setSummaryText(summary);
        }
    }

    private static final void applyBackgroundColor(SearchFragment searchFragment, int colorRes) {
        final View view = searchFragment.getView();
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    private static final void applyResultsState(SearchFragment searchFragment) {
        // The summary text set by applyNoResults is left as is and only hidden.
        final EmptyView searchEmptyLayout = searchFragment.getView() == null ? null : (EmptyView) searchFragment.getView().findViewById(R.id.search_empty_layout);
        if (searchEmptyLayout != null) {
            ViewExtensionsKt.hide(searchEmptyLayout);
        }

        final RecyclerView searchRecyclerView = searchFragment.getView() == null ? null : (RecyclerView) searchFragment.getView().findViewById(R.id.search_recycler_view);
        if (searchRecyclerView != null) {
            ViewExtensionsKt.show(searchRecyclerView);
        }
    }

    private static final void clearSearchEditFocus(SearchFragment searchFragment) {
        final EditText toolbarSearchEditText = searchFragment.getView() == null ? null : (EditText) searchFragment.getView().findViewById(R.id.toolbar_search_edit_text);
        if (toolbarSearchEditText != null) {
            toolbarSearchEditText.clearFocus();
        }
    }

    private static final void applyProgressVisibility(SearchFragment searchFragment, boolean visible) {
        final ProgressBar progressBar = searchFragment.getView() == null ? null : (ProgressBar) searchFragment.getView().findViewById(R.id.progress);
        if (progressBar != null) {
            // true shows the progress bar and false hides it; nothing happens if the layout has no
            // progress view.
            ViewExtensionsKt.setVisibleOrGone(progressBar, visible);
        }
    }

    private static final void refreshClearIconStatic(SearchFragment searchFragment) {
        final EditText toolbarSearchEditText = searchFragment.getView() == null ? null : (EditText) searchFragment.getView().findViewById(R.id.toolbar_search_edit_text);
        if (toolbarSearchEditText != null) {
            // Applies the same empty-text rule used at setup to the field's current text.
            searchFragment.updateClearIconVisibility(toolbarSearchEditText);
        }
    }

    private static final void showKeyboardInActivity(SearchFragment searchFragment) {
        final FragmentActivity activity = searchFragment.getActivity();
        if (activity != null) {
            // The keyboard is requested through the activity, so it needs no view.
            ContextUtilsKt.toggleSoftKeyboard(activity);
        }
    }

    private static final void hideKeyboardInView(SearchFragment searchFragment) {
        final View view = searchFragment.getView();
        if (view != null) {
            final Context context = view.getContext();
            if (context != null) {
                // Hiding uses the root view's context and the root view itself; it is skipped if
                // the view is already gone.
                ContextUtilsKt.hideKeyboard(context, view);
            }
        }
    }

    static {
        // The companion is created once when the class is loaded.
        Companion = new SearchFragment.Companion(null);
    }
}
