/*
 * Fills the word card of a word screen from a WordViewData. bind runs one step per part: the word,
 * its sound icon, part of speech and phonetic text, meaning, badge and card colour. Each step
 * fetches the fragment again, looks its view up by id under the fragment's root view, and does
 * nothing if either is null. The fragment is held only through a WeakReference. Tapping the word,
 * the meaning or the card asks the WordPresenter to play the word, and a long press on the card
 * asks it to play the word once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.viewData.WordViewData;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsTextView;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class WordCardPresenter extends WordSectionBase<WordViewData> {
    private final WeakReference<WordFragment> fragmentRef;
    private final WordPresenter presenter;
    private final WordSections sections;
    /**
     * Kotlin's lazy keeps its first result, even null. If the card is first requested before the
     * fragment's view exists, getCardView returns null for the life of this presenter.
     */
    private final Lazy cardLazy;

    public WordCardPresenter(WeakReference<WordFragment> weakFragment, WordPresenter presenter) {
        this.fragmentRef = weakFragment;
        this.presenter = presenter;
        // Fixed to WORD, the only section this presenter reports through getSections.
        this.sections = WordSections.WORD;
        // Looks up the word card in the fragment's view the first time it is needed
        final class CardViewLookup extends Lambda<MaterialCardView> implements Function0<MaterialCardView> {
            CardViewLookup() {
                super(0);
            }

            @Override
            public final MaterialCardView invoke() {
                Fragment fragment = WordCardPresenter.fragmentOf(WordCardPresenter.this);
                if (fragment != null) {
                    View root = fragment.getView();
                    return root != null ? (MaterialCardView) root.findViewById(R.id.word_card) : null;
                } else {
                    return null;
                }
            }
        }
        this.cardLazy = LazyKt.lazy(new CardViewLookup());
    }

    /**
     * Base size from app settings. The other sizes are offsets from it: the meaning uses base + 1
     * and part of speech uses base - 2, so a base of 16 gives 17 and 14.
     */
    private final float getBaseTextSize() {
        return AppSettings.INSTANCE.getFontSize();
    }

    private final void applyCardColor(WordViewData wordViewData) {
        Integer color = null;
        Fragment fragment = getFragment();
        FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
        if (activity != null) {
            // The colour value from the view data is resolved through the activity. With no
            // fragment or activity attached, color stays null and the card keeps its current
            // background.
            color = ContextUtilsKt.getColorCompat(activity, wordViewData.getCardColor());
        }
        if (color != null) {
            int cardColor = color;
            Fragment cardFragment = getFragment();
            if (cardFragment != null) {
                View root = cardFragment.getView();
                // The card is looked up by id here rather than through the cached cardLazy, so
                // this still finds it when the lazy lookup cached null.
                MaterialCardView cardView = root != null ? (MaterialCardView) root.findViewById(R.id.word_card) : null;
                if (cardView != null) {
                    cardView.setCardBackgroundColor(cardColor);
                }
            }
        }
    }

    private final void bindMeaning(final WordViewData wordViewData) {
        Fragment fragment = getFragment();
        if (fragment != null) {
            View root = fragment.getView();
            TextView textView = root != null ? (TextView) root.findViewById(R.id.word_meaning) : null;
            if (textView != null) {
                // Meaning text is one step above the base size, for example 17 for a base of 16.
                bindText(textView, wordViewData.getMeaning(), wordViewData.getMeaningSpans(), getBaseTextSize() + 1, wordViewData.getTextStyle());
            }
        }
        // The root view is looked up again for the listener. A later bind replaces the handler
        // with one that captures the new WordViewData.
        Fragment clickFragment = getFragment();
        if (clickFragment != null) {
            View root = clickFragment.getView();
            final TextView view = root != null ? (TextView) root.findViewById(R.id.word_meaning) : null;
            if (view != null) {
                final class MeaningClickAction extends Lambda implements Function0 {
                    MeaningClickAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }

                    public final void onClick() {
                        // Plays the word whose id was captured when this bind ran, not whatever
                        // the card shows at tap time.
                        WordCardPresenter.this.getPresenter().playWord(wordViewData.getWordId());
                    }
                }
                ViewExtensionsKt.setOnTextClickListener(view, new MeaningClickAction());
            }
        }
    }

    private final void bindPosAndPhonetic(WordViewData wordViewData) {
        Fragment fragment = getFragment();
        if (fragment != null) {
            View root = fragment.getView();
            TextView textView = root != null ? (TextView) root.findViewById(R.id.word_pos_and_phonetic) : null;
            if (textView != null) {
                // Part of speech and phonetic text sit two steps below the base, for example 14
                // for a base of 16.
                bindText(textView, wordViewData.getPosAndPhonetic(), wordViewData.getPosAndPhoneticSpans(), getBaseTextSize() - 2, wordViewData.getTextStyle());
            }
        }
    }

    @SuppressLint({"SetTextI18n"})
    private final void bindWordSound(WordViewData wordViewData) {
        // Without a sound the word view's visibility and text are left untouched here.
        if (wordViewData.hasSound()) {
            Fragment fragment = getFragment();
            if (fragment != null) {
                View root = fragment.getView();
                IconicsTextView wordWord = root != null ? (IconicsTextView) root.findViewById(R.id.word_word_text) : null;
                if (wordWord != null) {
                    ViewExtensionsKt.show(wordWord);
                }
            }
            Fragment iconFragment = getFragment();
            if (iconFragment != null) {
                View root = iconFragment.getView();
                IconicsTextView it = root != null ? (IconicsTextView) root.findViewById(R.id.word_word_text) : null;
                if (it != null) {
                    // The braces token is Iconics icon markup, rendered as the Material volume-up
                    // icon. SPANNABLE lets the view hold the icon spans.
                    it.setText("{gmd_volume_up}", TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    private final void bindWord(final WordViewData wordViewData) {
        float textSize = getBaseTextSize();
        Fragment fragment = getFragment();
        Resources resources = fragment != null ? fragment.getResources() : null;
        // Word size is the base plus an integer offset from resources. A base of 16 and an offset
        // of 4 give 20. Without a fragment the offset counts as 0.
        float wordTextViewTextSize = textSize + (resources != null ? resources.getInteger(R.integer.word_view_wordTextViewTextSize) : 0);
        Fragment textFragment = getFragment();
        if (textFragment != null) {
            View root = textFragment.getView();
            IconicsTextView spannable = root != null ? (IconicsTextView) root.findViewById(R.id.word_word_text) : null;
            if (spannable != null) {
                bindText(spannable, wordViewData.getWord(), wordViewData.getWordSpans(), wordTextViewTextSize, wordViewData.getTextStyle());
            }
        }
        Fragment clickFragment = getFragment();
        if (clickFragment != null) {
            View root = clickFragment.getView();
            final IconicsTextView word = root != null ? (IconicsTextView) root.findViewById(R.id.word_word_text) : null;
            if (word != null) {
                final class WordClickAction extends Lambda implements Function0 {
                    WordClickAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }

                    public final void onClick() {
                        // A tap on the word text plays the same word as a tap on the meaning or
                        // the card.
                        WordCardPresenter.this.getPresenter().playWord(wordViewData.getWordId());
                    }
                }
                ViewExtensionsKt.setOnTextClickListener(word, new WordClickAction());
            }
        }
    }

    private final void bindBadge(WordViewData wordViewData) {
        Fragment fragment = getFragment();
        if (fragment != null) {
            View root = fragment.getView();
            TextView textView = root != null ? (TextView) root.findViewById(R.id.word_badge) : null;
            if (textView != null) {
                // Visibility and text are set in separate lookups, so the text is written even
                // when the badge is hidden.
                ViewExtensionsKt.setVisibleOrGone(textView, wordViewData.isBadgeVisible());
            }
        }
        Fragment badgeFragment = getFragment();
        View badgeRoot = badgeFragment != null ? badgeFragment.getView() : null;
        final TextView word = badgeRoot != null ? (TextView) badgeRoot.findViewById(R.id.word_badge) : null;
        if (word != null) {
            word.setText(wordViewData.getBadgeText());
        }
    }

    private final void setupOnCardClickListener(WordViewData wordViewData) {
        // Uses the lazily cached card, so if that lookup cached null, neither listener is set.
        FrameLayout it = getCardView();
        if (it != null) {
            // setOnClickListener replaces any earlier listener, so each bind leaves exactly one
            // click handler tied to the latest WordViewData.
            it.setOnClickListener(view -> onCardClick(wordViewData, this, view));
        }

        it = getCardView();
        if (it != null) {
            // The long-click result is playWordOnce's return value, which tells Android whether
            // the press was consumed.
            it.setOnLongClickListener(view -> onCardLongClick(wordViewData, this, view));
        }

    }

    public void bind(WordViewData wordViewData) {
        // super.bind runs before any view step. Each step below finds its own views, so binding
        // before the fragment's view exists changes nothing on screen.
        super.bind(wordViewData);
        bindWord(wordViewData);
        // Runs after bindWord and writes to the same word_word_text view.
        bindWordSound(wordViewData);
        bindPosAndPhonetic(wordViewData);
        bindMeaning(wordViewData);
        bindBadge(wordViewData);
        applyCardColor(wordViewData);
        setupOnCardClickListener(wordViewData);
    }

    @Override
    public MaterialCardView getCardView() {
        return (MaterialCardView) this.cardLazy.getValue();
    }

    @Override
    public WordPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public WeakReference<WordFragment> getFragmentRef() {
        return this.fragmentRef;
    }

    @Override
    public WordSections getSections() {
        return this.sections;
    }

    @Override
    public void elevateIfHidden() {
        FrameLayout it = getCardView();
        // isShown is false when the card or any ancestor is not visible, so only a card hidden
        // that way slides in.
        if (it != null && !it.isShown()) {
            MaterialCardView cardView = getCardView();
            if (cardView != null) {
                ViewAnimationsKt.slowSlideIn(cardView, 10.0F);
            }
        }

    }

    private static final void onCardClick(WordViewData wordViewData, WordCardPresenter updater, View view) {
        // Called from the card click listener with the WordViewData captured at bind time.
        updater.getPresenter().playWord(wordViewData.getWordId());
    }

    private static final boolean onCardLongClick(WordViewData wordViewData, WordCardPresenter updater, View view) {
        // Backs the card long-click listener, returning playWordOnce's result as the consumed
        // flag.
        return updater.getPresenter().playWordOnce(wordViewData.getWordId());
    }

    public static final WordFragment fragmentOf(WordCardPresenter updater) {
        // Used by the card lookup lambda to reach the presenter's current fragment.
        return updater.getFragment();
    }
}
