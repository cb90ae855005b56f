/*
 * Drives the word card screen. The constructor builds six section states in a fixed order and
 * binds each to the word data plus any saved user edit. Each section is pushed to a weakly held
 * view, and a single reusable visibility event controls the header and translation display.
 * Several lifecycle and user callbacks funnel into refreshAll or refreshAllModels, and both end
 * with ensureFirstActive so the first section can be enabled when none is. The user edit is kept
 * in a repository keyed by the word's page index: it is loaded in onAttach, saved in onEdited and
 * deleted in onCancelled, all through the context stored by onAttach, so nothing reaches the
 * repository before onAttach receives a live context.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.QuestionFilter;
import com.dordario.eew.view.settings.objects.AutoPlayOnShowAnswer;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class WordFragmentPresenter implements WordPresenterContract, WordEditDialogs.WordEditListener {

    /**
     * Held weakly so the presenter does not keep the view alive; every dispatch checks for null
     * and drops the update once the view is collected.
     */
    private final WeakReference<WordView> viewRef;
    private final WordDataModel wordDataModel;
    private final com.dordario.eew.view.unit.fragment.word.base.WordPresenter unitFragment;
    private final WordPresenter wordFragmentPresenter;


    /**
     * One mutable event is reused for every visibility dispatch, so the view receives the same
     * object each time with its fields changed.
     */
    private final ViewUpdateEvent.VisibilityUpdate updateState;
    /**
     * The constructor fixes the indices (0 Detailed, 3 Entries, 4 Example), and onTextChanged,
     * onSelectionChanged, onToggleHide and ensureFirstActive rely on them.
     */
    private final List<WordSectionState> viewModels;

    /**
     * User edit that bindModel overlays on the word data; it is null until onAttach loads one or
     * onEdited sets it, and onCancelled clears it.
     */
    private EditedCard editedDataModel;
    /**
     * Empty until onAttach, so onEdited and onCancelled cannot reach the repository before then.
     */
    private WeakReference<Context> contextRef;

    /**
     * Initialized from the show-translates setting, flipped by onToggleHide and re-read in
     * onRefreshAll.
     */
    private boolean hideAnswers;
    private boolean answerShown;


    public WordFragmentPresenter(final WeakReference<WordView> viewWeakReference, final WordDataModel wordDataModel,
                                 final com.dordario.eew.view.unit.fragment.word.base.WordPresenter unitFragment,
                                 final WordPresenter wordFragmentPresenter) {
        this.viewRef = viewWeakReference;
        this.wordDataModel = wordDataModel;
        this.unitFragment = unitFragment;
        this.wordFragmentPresenter = wordFragmentPresenter;

        this.contextRef = new WeakReference<>(null);
        this.hideAnswers = AppSettings.instance.getShowTranslates().isEnabled();

        this.updateState = new ViewUpdateEvent.VisibilityUpdate();
        // Must come after unitFragment and wordDataModel are assigned, because isAtEnd reads both.
        this.answerShown = isAtEnd();

        int count = 6;
        this.viewModels = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final WordSectionState model;
            switch (i) {
                case 0:
                    model = new WordSectionState.Detailed();
                    break;
                case 1:
                    model = new WordSectionState.Pronunciation();
                    break;
                case 2:
                    model = new WordSectionState.Translation();
                    break;
                case 3:
                    model = new WordSectionState.Entries();
                    break;
                case 4:
                    model = new WordSectionState.Example();
                    break;
                case 5:
                    model = new WordSectionState.Picture();
                    break;
                default:
                    model = new WordSectionState.Detailed();
            }
            // The edit overlay is still null here, so every section starts from the plain word
            // data until a later rebind.
            bindModel(model);
            viewModels.add(model);
        }
    }


    /**
     * Only calls updateState on each section and does not rebind data or the edit overlay as
     * bindModel does; answerShown ends equal to isDialog.
     */
    private void refreshAll(final boolean isDialog, final boolean shouldPlaySound, final boolean showAnswer, final boolean changeHidden) {
        for (final WordSectionState model : viewModels) {
            model.setCollapsed(isDialog);
            model.setAnimated(changeHidden);
            model.updateState(wordDataModel);
            dispatchModel(model);
        }
        ensureFirstActive();
        final ViewUpdateEvent.VisibilityUpdate t = updateState;
        t.setHeaderVisible(changeHidden);
        // A reset takes priority, so showAnswer only matters when shouldPlaySound is false.
        if (shouldPlaySound) t.reset();
        else t.showTranslation(showAnswer);
        dispatchState(t);
        answerShown = isDialog;
    }


    private void updateCurrentState() {
        if (!advanceIfNotLast()) resetState();
    }

    /**
     * When the current page is not the last one, resets the visibility event and returns true;
     * otherwise it leaves the event untouched for resetState.
     */
    private boolean advanceIfNotLast() {
        boolean res = false;
        if (!isAtEnd()) {
            final ViewUpdateEvent.VisibilityUpdate t = updateState;
            t.reset();
            dispatchState(t);
            return true;
        }
        return res;
    }

    private void resetState() {
        final ViewUpdateEvent.VisibilityUpdate t = updateState;
        // Reached only after advanceIfNotLast found the end, so here translation follows the
        // auto-play sound setting and the header is hidden.
        t.showTranslation(getSettings().isAutoPlaySound() && isAtEnd());
        t.setHeaderVisible(false);
        dispatchState(t);
    }


    /**
     * hideActiveViews drives the animation flag and showAnswer the collapsed flag; unlike
     * refreshAll, each updated section is fully rebound through bindModel.
     */
    private void refreshAllModels(final boolean hideActiveViews, final boolean shouldPlaySound, final boolean showAnswer) {
        for (final WordSectionState model : viewModels) {
            // With shouldPlaySound true, only sections that are Marker instances are rebound and
            // dispatched; with false, every section is.
            if (!shouldPlaySound || (model instanceof WordSectionState.Marker)) { // pass through (update all)
                model.setCollapsed(showAnswer);
                bindModel(model);
                model.setAnimated(hideActiveViews);
                dispatchModel(model);
            }
        }
        ensureFirstActive();
    }


    // Activates the word section when no section is active.
    private void ensureFirstActive() {
        boolean anyActive = false;
        for (final WordSectionState state : viewModels) {
            if (state.isEnabled()) {
                anyActive = true;
                break;
            }
        }
        if (!anyActive) {
            // getOrNull returns null on an empty list, and the cast guard means that only a
            // Detailed section at index 0 is ever enabled here.
            final WordSectionState model = CollectionsKt.getOrNull(viewModels, 0);
            if (model instanceof WordSectionState.Detailed) {
                final WordSectionState.Detailed wordState = (WordSectionState.Detailed) model;
                wordState.setEnabled(true);
                dispatchModel(wordState);
            }
        }
    }


    /**
     * Order matters: the word data is bound first, the edit overlay is applied over it, and then
     * updateState runs against the word data.
     */
    private void bindModel(final WordSectionState model) {
        model.bindData(wordDataModel);
        model.applyEditedCard(editedDataModel);
        model.updateState(wordDataModel);
    }

    private void dispatchState(final ViewUpdateEvent.VisibilityUpdate t) {
        final WordView view = getViewOrNull();
        if (view != null) view.onViewUpdateEvent(t);
    }

    private void dispatchModel(final WordSectionState model) {
        final WordView view = getViewOrNull();
        if (view != null) view.updateWordView(model);
    }


    private void loadEditedData(final Context context) {
        final EditedCard card = DatabaseHelper.getRepository(context)
                .getEditedCard(wordDataModel.getPageIndex());
        editedDataModel = card;
    }

    private QuestionFilter getSettings() {
        return AppSettings.instance.getDisplayContent();
    }

    /**
     * True on the last page, or whenever the seventh display option is off; for example, with
     * wordId 5 it holds at position 4.
     */
    private boolean isAtEnd() {
        return getCurrentIndex() == wordDataModel.getWordId() - 1 || !getSettings().isSeventhEnabled();
    }


    private boolean isAutoPlayOn() {
        return AppSettings.instance.getDisplayContent().isAutoPlaySound();
    }


    private int getCurrentIndex() {
        // Returns -1 when there is no unit fragment, which matches the last page only when wordId
        // is 0.
        return unitFragment == null ? -1 : unitFragment.getCurrentPosition();
    }


    /**
     * @return the view, or {@code null} if it is no longer referenced
     */
    private WordView getViewOrNull() {
        return viewRef.get();
    }


    /**
     * Maps the auto-play setting to one playback call on the shared word presenter; values not
     * listed here play nothing.
     */
    private void autoPlayOnAnswer() {
        final AutoPlayOnShowAnswer answer = AppSettings.instance.getAutoPlaySound();
        switch (answer) {
            default:
                break;
            case WORD:
                wordFragmentPresenter.playWord(true);
                break;
            case DEFINITION:
                wordFragmentPresenter.playSlowRange(true);
                break;
            case EXAMPLE:
                wordFragmentPresenter.playFromStart(true);
                break;
            case ALL:
                wordFragmentPresenter.playWordOnce(true);
                break;
        }
    }


    @Override
    public void onRefreshAll() {
        hideAnswers = AppSettings.instance.getShowTranslates().isEnabled();
        // At the end this collapses the sections, shows translation if auto-play is on and sets
        // answerShown; on other pages it resets visibility and clears answerShown.
        refreshAll(isAtEnd(), !isAtEnd(), getSettings().isAutoPlaySound() && isAtEnd(), false);
        final WordView view = getViewOrNull();
        // The sound bar is hidden after every full refresh.
        if (view != null) view.onViewUpdateEvent(ViewUpdateEvent.SoundBarUpdate.Hidden.INSTANCE);
    }


    @Override
    public void onResumeCheck() {
        if (getSettings().isSeventhEnabled()) {
            // Expands the sections with animation, shows the header and resets visibility, which
            // leaves answerShown false.
            refreshAll(false, true, false, true);
        }
    }


    @Override
    public void onAttach(final Context context) {
        contextRef = new WeakReference<>(context);
        // A null context still refreshes the sections but leaves any stored edit unloaded.
        if (context != null) {
            loadEditedData(context);
        }
        refreshAllModels(false, false, isAtEnd());
        updateCurrentState();
        ensureFirstActive();
    }


    @Override
    public void onTextChanged(final String text) {
        final WordSectionState model = CollectionsKt.getOrNull(viewModels, 0);
        if (model instanceof WordSectionState.Detailed) {
            final WordSectionState.Detailed wordState = (WordSectionState.Detailed) model;
            wordState.setNote(text);
            dispatchModel(wordState);
        }
    }


    @Override
    public void onShowAnswerRequest() {
        final WordView view = getViewOrNull();
        if (view != null) {
            // Unlike onFavoriteChanged, the second flag is sent as true regardless of answerShown,
            // and answerShown itself is not updated.
            view.onViewUpdateEvent(new ViewUpdateEvent.TranslateUpdate(false, true, isAutoPlayOn(), true));
        }
    }


    @Override
    public void onSelectionChanged(final int start) {
        final WordSectionState model = CollectionsKt.getOrNull(viewModels, 0);
        if (model instanceof WordSectionState.Detailed) {
            final WordSectionState.Detailed wordState = (WordSectionState.Detailed) model;
            wordState.setTextColor(start);
            dispatchModel(wordState);
        }
    }


    @Override
    public void onCancelled() {
        final Context context = contextRef.get();
        // If the context has been collected nothing happens here: the stored edit and the
        // in-memory overlay both remain.
        if (context != null) {
            DatabaseHelper.getRepository(context).deleteEditedCard(wordDataModel.getPageIndex());
            editedDataModel = null;
            // Rebinding after the overlay is cleared drops the edited values from the sections
            // that get rebound.
            refreshAllModels(false, true, answerShown);
        }
    }


    @Override
    public void onFavoriteChanged(final boolean isFavorite) {
        final WordView view = getViewOrNull();
        if (view != null) {
            // The current answerShown decides the second flag, and auto-play is requested only
            // while the answer is shown.
            view.onViewUpdateEvent(new ViewUpdateEvent.TranslateUpdate(false,
                    answerShown,
                    answerShown && isAutoPlayOn(),
                    isFavorite));
        }
    }


    @Override
    public void onHideAnswer() {
        final WordView view = getViewOrNull();
        if (view != null) {
            view.onViewUpdateEvent(new ViewUpdateEvent.TranslateUpdate(true, false, false, true));
        }
    }


    @Override
    public void onEdited(final EditedCard data) {
        editedDataModel = data;
        // A note that is not blank turns on every display content option in the global settings.
        if (!StringsKt.isBlank(data.getNote())) {
            AppSettings.instance.selectAllDisplayContent();
        }
        // The view refreshes before saving, so the new edit is shown even when the context is gone
        // and nothing is persisted.
        refreshAllModels(false, true, answerShown);

        final Context context = contextRef.get();
        if (context != null) {
            DatabaseHelper.getRepository(context).saveEditedCard(data, wordDataModel.getPageIndex());
        }
    }


    /**
     * Sections 0, 3 and 4 are shown when hideAnswers is false and hidden when it is true, and then
     * the flag flips; for example, starting at true hides them and the next call shows them again.
     */
    @Override
    public void onToggleHide() {
        final WordSectionState model0 = CollectionsKt.getOrNull(viewModels, 0);
        if (model0 instanceof WordSectionState.Detailed) {
            final WordSectionState.Detailed wordState = (WordSectionState.Detailed) model0;
            wordState.setAnimated(false);
            wordState.setTranslationVisible(!hideAnswers);
            dispatchModel(wordState);
        }
        final WordSectionState model1 = CollectionsKt.getOrNull(viewModels, 3);
        if (model1 instanceof WordSectionState.Entries) {
            final WordSectionState.Entries definitionState = (WordSectionState.Entries) model1;
            definitionState.setAnimated(false);
            definitionState.setVisible(!hideAnswers);
            dispatchModel(definitionState);
        }
        final WordSectionState model2 = CollectionsKt.getOrNull(viewModels, 4);
        if (model2 instanceof WordSectionState.Example) {
            final WordSectionState.Example exampleState = (WordSectionState.Example) model2;
            exampleState.setAnimated(false);
            exampleState.setVisible(!hideAnswers);
            dispatchModel(exampleState);
        }
        hideAnswers = !hideAnswers;
    }


    @Override
    public void onPageChanged() {
        final int i = getCurrentIndex();
        // Compares only the position and ignores the seventh-option shortcut in isAtEnd, so the
        // refresh runs only on the last page; for example, with wordId 10 only position 9
        // qualifies.
        final boolean isLast = (i == wordDataModel.getWordId() - 1);
        if (isLast) {
            refreshAllModels(false, false, isAtEnd());
            updateCurrentState();
        }
    }


    @Override
    public void onEditRequest(final FragmentActivity context) {
        EditedCard editState = this.editedDataModel;
        // With no saved edit the dialog starts from the original word data; this presenter is
        // registered as the dialog's WordEditListener.
        if (editState == null) editState = wordDataModel;
        WordEditDialogs.INSTANCE.showEditWordDialog(context, wordDataModel.getText(), editState, this);
    }


    @Override
    public void onAutoPlayRequest() {
        // Collapses and animates the sections, shows the header, shows translation when auto-play
        // sound is on, and marks the answer as shown before playback starts.
        refreshAll(true, false, getSettings().isAutoPlaySound(), true);
        autoPlayOnAnswer();
    }
}
