/*
 * Caches the latest state of each word section and, whenever one changes, rebuilds the card models
 * from all cached states and hands them to the four section objects built in the constructor.
 * Separate methods react to visibility, sound-bar and evaluation updates by looking up views in
 * the fragment's current root on every call. Every lookup goes through the weak fragment
 * reference, so once the fragment or its view is gone the calls quietly do nothing. attach must
 * run after the view exists, or its click listeners are never set.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionData;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionState;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordViewData;
import com.dordario.eew.view.widgets.evaluationButtons.EvalButtonsView;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Shows a word page's section models (WordSectionState, from WordFragmentPresenter) on its cards:
 * the word card, the definition card (the definition, the example and its translation), the
 * picture card and the extra content card; and keeps the page's evaluation buttons (word_evaluation,
 * opened by word_eval_button_mini) in step with the rating presenter. The page is held weakly.
 */
public final class ViewStateUpdater {
    /**
     * Never stored in a strong field; findView, getWord and updateSoundBar re-read it on each
     * call, so a collected fragment is handled every time.
     */
    private final WeakReference<WordFragment> fragmentRef;
    private final WordPresenter presenter;
    private final WordViewUpdater viewUpdater;

    private final WordCardPresenter cardSection;
    private final WordDefinitionViewHolder definitionSection;
    private final WordPictureSection pictureSection;
    private final WordExtraContentSection extraSection;

    /**
     * Latest state for each section type, null until that section first reports. A null detailed
     * skips the word and definition cards, a null pronunciation leaves out the phonetic text, a
     * null translation falls back to detailed's meaning, and a null example falls back to the
     * word's stored example translation.
     */
    private WordSectionState.Detailed detailed;
    private WordSectionState.Pronunciation pronunciation;
    private WordSectionState.Translation translation;
    private WordSectionState.Entries entries;
    private WordSectionState.Example example;
    private WordSectionState.Picture picture;

    public ViewStateUpdater(WeakReference<WordFragment> fragmentRef, WordPresenter presenter, WordViewUpdater viewUpdater) {
        this.fragmentRef = fragmentRef;
        this.presenter = presenter;
        this.viewUpdater = viewUpdater;
        this.cardSection = new WordCardPresenter(fragmentRef, presenter);
        this.definitionSection = new WordDefinitionViewHolder(fragmentRef, presenter);
        this.pictureSection = new WordPictureSection(fragmentRef, presenter);
        this.extraSection = new WordExtraContentSection(fragmentRef, presenter);
    }

    /**
     * Returns null when the fragment was collected, its view is not created or already destroyed,
     * or the id is not in the layout, so every caller must check for null.
     */
    private View findView(int id) {
        WordFragment fragment = fragmentRef.get();
        View root = fragment == null ? null : fragment.getView();
        return root == null ? null : root.findViewById(id);
    }

    private EvalButtonsView getEvalButtons() {
        View view = findView(R.id.word_evaluation);
        // Also null when the id is found but belongs to another view type, so callers skip the
        // evaluation work instead of failing on a cast.
        return view instanceof EvalButtonsView ? (EvalButtonsView) view : null;
    }

    /**
     * The page's word, as its arguments carry it.
     */
    private WordDataModel getWord() {
        WordFragment fragment = fragmentRef.get();
        Bundle args = fragment == null ? null : fragment.getArguments();
        Serializable word = args == null ? null : args.getSerializable("word_Data");
        // Falls back to a fresh WordDataModel(0) when the fragment, its arguments or the word_Data
        // entry is missing or of another type, so bindCards always has a model to read.
        return word instanceof WordDataModel ? (WordDataModel) word : new WordDataModel(0);
    }

    /**
     * Each listener is set only if its view is found at this moment; attach does not retry, so
     * calling it before the view exists leaves both listeners unset.
     */
    public void attach() {
        EvalButtonsView buttons = getEvalButtons();
        if (buttons != null) {
            // Button clicks go straight to the presenter's evaluation helper, which this class
            // never wraps.
            buttons.setOnButtonsClickListener(presenter.getEvaluationHelper());
        }
        View mini = findView(R.id.word_eval_button_mini);
        if (mini != null) {
            // The mini button always passes true, and setExpanded turns that into toggleMenu, so a
            // second tap flips the menu back.
            mini.setOnClickListener(v -> setExpanded(true));
        }
    }

    /**
     * Counterpart of release: resume calls bindListeners on the evaluation view and release calls
     * dispose on it; both do nothing when that view is missing.
     */
    public void resume() {
        EvalButtonsView buttons = getEvalButtons();
        if (buttons != null) {
            buttons.bindListeners();
        }
    }

    public void release() {
        EvalButtonsView buttons = getEvalButtons();
        if (buttons != null) {
            buttons.dispose();
        }
    }

    /**
     * Opens (or, when open, closes) the evaluation menu.
     */
    public void setExpanded(boolean expand) {
        // A false argument does nothing at all; only true reaches toggleMenu, which flips whatever
        // state the menu is in.
        EvalButtonsView buttons = getEvalButtons();
        if (buttons != null && expand) {
            buttons.toggleMenu();
        }
    }

    /**
     * The answer is hidden (isLoading) or shown: the evaluation buttons are offered with the answer.
     */
    public void updateState(ViewUpdateEvent.VisibilityUpdate update) {
        // For example, isLoading false with a linear menu type shows word_evaluation but keeps the
        // mini button hidden, and isLoading true hides both.
        boolean answerShown = !update.isLoading();
        View buttons = findView(R.id.word_evaluation);
        if (buttons != null) {
            ViewExtensionsKt.setVisibleOrGone(buttons, answerShown);
        }
        View mini = findView(R.id.word_eval_button_mini);
        if (mini != null) {
            // The mini button needs both conditions: the answer is shown and the configured menu
            // type is not linear.
            ViewExtensionsKt.setVisibleOrGone(mini, answerShown && !AppSettings.INSTANCE.getEvalMenuType().isLinear());
        }
    }

    /**
     * Reads the bar through the fragment's getSoundBarView rather than findView; any
     * SoundBarUpdate subtype other than Shown and Hidden is ignored.
     */
    public void updateSoundBar(ViewUpdateEvent.SoundBarUpdate update) {
        WordFragment fragment = fragmentRef.get();
        SoundBarView soundBar = fragment == null ? null : fragment.getSoundBarView();
        if (soundBar == null) {
            return;
        }
        if (update instanceof ViewUpdateEvent.SoundBarUpdate.Shown) {
            ViewExtensionsKt.show(soundBar);
        } else if (update instanceof ViewUpdateEvent.SoundBarUpdate.Hidden) {
            ViewExtensionsKt.hide(soundBar);
        }
    }

    public void updateEvaluation(ViewUpdateEvent.Evaluation update) {
        EvalButtonsView buttons = getEvalButtons();
        if (buttons == null) {
            return;
        }
        if (update instanceof ViewUpdateEvent.Evaluation.ClearSelection) {
            // Clearing the selection is sent as index -1 with a null second argument.
            buttons.applyBackgrounds(-1, null);
        } else if (update instanceof ViewUpdateEvent.Evaluation.SelectState) {
            buttons.setSelectedButtonByGrade(((ViewUpdateEvent.Evaluation.SelectState) update).getState());
        } else if (update instanceof ViewUpdateEvent.Evaluation.ButtonLabels) {
            // Labels arrive as CharSequence but the view takes Spanned: labels that are already
            // Spanned keep their styling, and the rest are converted from their string form by
            // TextUtils2.toSpanned. Order and count stay the same.
            List<Spanned> labels = new ArrayList<>();
            for (CharSequence label : ((ViewUpdateEvent.Evaluation.ButtonLabels) update).getLabels()) {
                labels.add(label instanceof Spanned ? (Spanned) label : TextUtils2.toSpanned(String.valueOf(label)));
            }
            buttons.setButtonItemsTextSubtitle(labels);
        }
    }

    /**
     * Keeps the section's latest state and shows all cards again from the latest states.
     */
    public void updateSection(WordSectionState state) {
        // Only the newest state of each type is kept. An unknown WordSectionState subtype changes
        // nothing, yet still triggers a full rebind below.
        if (state instanceof WordSectionState.Detailed) {
            detailed = (WordSectionState.Detailed) state;
        } else if (state instanceof WordSectionState.Pronunciation) {
            pronunciation = (WordSectionState.Pronunciation) state;
        } else if (state instanceof WordSectionState.Translation) {
            translation = (WordSectionState.Translation) state;
        } else if (state instanceof WordSectionState.Entries) {
            entries = (WordSectionState.Entries) state;
        } else if (state instanceof WordSectionState.Example) {
            example = (WordSectionState.Example) state;
        } else if (state instanceof WordSectionState.Picture) {
            picture = (WordSectionState.Picture) state;
        }
        // Every cached section is rebound, not only the changed one, because the word and
        // definition cards also read pronunciation, translation and example.
        bindCards();
    }

    /**
     * The word and definition cards depend on detailed being present; the picture and extra
     * content cards are bound independently, each once its own state has arrived.
     */
    private void bindCards() {
        WordDataModel word = getWord();
        if (detailed != null) {
            cardSection.bind(buildCard(word));
            definitionSection.bind(buildDefinition(word));
        }
        if (picture != null) {
            // The image path becomes the URL and the file name the placeholder. pictureAvailable
            // follows picture visibility alone, while the card is visible only when the section is
            // also enabled.
            com.dordario.eew.view.unit.fragment.word.viewUpdater.model.data.WordViewData data =
                    new com.dordario.eew.view.unit.fragment.word.viewUpdater.model.data.WordViewData();
            data.setImageUrl(picture.getImagePath());
            data.setPlaceholder(picture.getImageFileName());
            data.setPictureAvailable(picture.isPictureVisible());
            data.setVisible(picture.isEnabled() && picture.isPictureVisible());
            pictureSection.bindWordViewData(data);
        }
        if (entries != null) {
            WordSectionData.WordViewData data = new WordSectionData.WordViewData();
            data.setItems(entries.getEntries());
            data.setLabel(word.getText());
            // The extra card shows only when the section is enabled and has at least one entry, so
            // an enabled section with an empty list stays hidden; the card's own visibility copies
            // this flag.
            data.setExtraVisible(entries.isEnabled() && !entries.getEntries().isEmpty());
            data.setVisible(data.isExtraVisible());
            extraSection.update(data);
        }
    }

    private com.dordario.eew.view.unit.fragment.word.viewUpdater.model.viewData.WordViewData buildCard(WordDataModel word) {
        com.dordario.eew.view.unit.fragment.word.viewUpdater.model.viewData.WordViewData data =
                new com.dordario.eew.view.unit.fragment.word.viewUpdater.model.viewData.WordViewData();
        // A hidden word is shown as five dots instead of its text.
        data.setWord(detailed.isWordVisible() ? detailed.getText() : ".....");
        // Starts from the word's part of speech, and pronunciation is appended after two spaces.
        // For example, type "n." with visible pronunciation "/wɜːd/" gives "n.  /wɜːd/", and with
        // an empty type no leading spaces are added.
        StringBuilder posAndPhonetic = new StringBuilder(word.getType());
        if (pronunciation != null && pronunciation.isEnabled()) {
            if (posAndPhonetic.length() > 0) {
                posAndPhonetic.append("  ");
            }
            // When pronunciation is not visible its masked form is used; a null or disabled
            // pronunciation section leaves only the part of speech.
            posAndPhonetic.append(pronunciation.isPronunciationVisible() ? pronunciation.getPronunciation() : pronunciation.getMaskedPronunciation());
        }
        data.setPosAndPhonetic(posAndPhonetic.toString());
        String meaning = "";
        // Both the meaning and translation flags of detailed must be on. Then a translation
        // section, if present, chooses between the real and masked translation, and otherwise
        // detailed's own meaning is used. For example, meaning visible but translation hidden
        // leaves the meaning empty.
        if (detailed.isMeaningVisible() && detailed.isTranslationVisible()) {
            meaning = translation == null ? detailed.getMeaning()
                    : translation.isTranslationVisible() ? translation.getTranslation() : translation.getMaskedTranslation();
        }
        data.setMeaning(meaning);
        // The badge shows only when detailed reports a note, but the note text is passed either
        // way.
        data.setBadgeVisible(detailed.hasNote());
        data.setBadgeText(detailed.getNote());
        data.setCardColor(detailed.getTextColor());
        // Visibility follows only the enabled flag, so a card with a masked word or empty meaning
        // is still shown.
        data.setVisible(detailed.isEnabled());
        return data;
    }

    /**
     * Builds one text block: the definition, then after a blank line the example, then on the next
     * line the example's translation, each part only when allowed and non-blank.
     */
    private WordViewData.WordDefinitionData buildDefinition(WordDataModel word) {
        WordViewData.WordDefinitionData data = new WordViewData.WordDefinitionData();
        StringBuilder text = new StringBuilder();
        if (detailed.isDefinitionVisible()) {
            text.append(detailed.getDefinition());
        }
        // The example is added when either the example or the definition flag is on, so a visible
        // definition always brings its example along.
        if (detailed.isExampleVisible() || detailed.isDefinitionVisible()) {
            if (!StringsKt.isBlank(word.getExample())) {
                // Separators are added only after earlier text, so an example shown alone has no
                // leading blank line.
                text.append(text.length() > 0 ? "\n\n" : "").append(word.getExample());
            }
            // An enabled example section overrides the word's stored getPersianExample; a null or
            // disabled section falls back to the stored value.
            String persianExample = example != null && example.isEnabled() ? example.getExample() : word.getPersianExample();
            // The translation is still gated by detailed's translation flag, even when the example
            // section supplies it.
            if (detailed.isTranslationVisible() && !StringsKt.isBlank(persianExample)) {
                text.append(text.length() > 0 ? "\n" : "").append(persianExample);
            }
        }
        data.setDefinition(text.toString());
        // The fallback is always the raw example, whatever the flags say.
        data.setFallbackDefinition(word.getExample());
        data.setTextSize(AppSettings.INSTANCE.getFontSize());
        // Hidden when nothing was appended, for example with both the definition and example flags
        // off, even if the section is enabled.
        data.setVisible(detailed.isEnabled() && text.length() > 0);
        return data;
    }
}
