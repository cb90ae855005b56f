/*
 * Binds a word's definition section. It writes the definition text, or the fallback when that text
 * is blank, into the fragment's definition view and makes that text clickable. A tap on the card
 * asks the presenter to play the word slowly. The fragment is held weakly and each view is looked
 * up through it on demand, so each step does nothing once the fragment or its view is gone.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordViewData.WordDefinitionData;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class WordDefinitionViewHolder extends WordSectionBase<WordDefinitionData> {
    private final WeakReference<WordFragment> fragmentRef;
    private final WordPresenter presenter;
    private final WordSections sections;
    private final Lazy cardLazy$delegate;

    @Override
    public WeakReference<WordFragment> getFragmentRef() {
        return fragmentRef;
    }

    @Override
    public WordPresenter getPresenter() {
        return presenter;
    }

    @Override
    public WordSections getSections() {
        return sections;
    }

    @Override
    public MaterialCardView getCardView() {
        return (MaterialCardView)cardLazy$delegate.getValue();
    }

    /**
     * Restyles the card through CardViewUtils, but only when the card could be found.
     */
    @Override
    public void elevateIfHidden() {
        MaterialCardView cardView = this.getCardView();
        if (cardView != null) {
            CardViewUtils.applyStyle(cardView, 30.0F);
        }
    }

    // Uses the fallback text when the definition is blank.
    private final void bindDefinition(WordDefinitionData data) {
        // isBlank counts whitespace-only text as blank, so "  " also switches to the fallback.
        String string = StringsKt.isBlank(data.getDefinition()) ? data.getFallbackDefinition() : data.getDefinition();
        // Text is applied first, then made clickable, then cleared of styling. Each step fetches
        // the fragment and view again, so a fragment lost midway just skips the remaining steps.
        WordFragment fragment = this.getFragment();
        if (fragment != null) {
            View view = fragment.getView();
            TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.word_definition));
            if (textView != null) {
                WordSectionBase.applyText$default(this, textView, string, true, 0.0f, data.getTextSize(), 4, null);
            }
        }
        WordFragment fragment2 = this.getFragment();
        if (fragment2 != null) {
            View view2 = fragment2.getView();
            TextView textView2 = (TextView) (view2 == null ? null : view2.findViewById(R.id.word_definition));
            if (textView2 != null) {
                // The clickable text runs CardClickAction, so tapping the text plays the same slow
                // range as tapping the card.
                this.setClickableText(textView2, string, new CardClickAction(data));
            }
        }
        WordFragment fragment3 = this.getFragment();
        if (fragment3 != null) {
            View view3 = fragment3.getView();
            TextView textView3 = (TextView) (view3 == null ? null : view3.findViewById(R.id.word_definition));
            if (textView3 != null) {
                this.clearTextStyle(textView3);
            }
        }
    }

    /**
     * The listener captures this holder and the current data, and a later bind replaces it with
     * one for the new data.
     */
    private final void setupOnCardClickListener(WordDefinitionData data) {
        FrameLayout frameLayout = this.getCardView();
        if (frameLayout != null) {
            WordDefinitionViewHolder holder = this;
            frameLayout.setOnClickListener(view -> onCardClick(holder, data, view));
        }
    }

    /**
     * Asks the presenter to play the slow range for the word id of the bound data.
     */
    private static final void onCardClick(WordDefinitionViewHolder holder, WordDefinitionData data, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(data, "$this_setupOnCardClickListener");
        holder.getPresenter().playSlowRange(data.getWordId());
    }

    /**
     * super.bind runs first, then the text and the card listener are set from the same data.
     */
    public void bind(WordDefinitionData wordViewData) {
        Intrinsics.checkNotNullParameter(wordViewData, "wordViewData");
        super.bind(wordViewData);
        this.bindDefinition(wordViewData);
        this.setupOnCardClickListener(wordViewData);
    }

    public WordDefinitionViewHolder(WeakReference<WordFragment> weakFragment, WordPresenter presenter) {
        super();
        Intrinsics.checkNotNullParameter(weakFragment, "weakFragment");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.fragmentRef = weakFragment;
        this.presenter = presenter;
        this.sections = WordSections.DEFINITION;
        // Lazy runs this lookup once and reuses its first result afterwards, including null when
        // the fragment or its view was missing at that moment.
        this.cardLazy$delegate = LazyKt.lazy(() -> {
            WordFragment fragment = getFragment();
            if (fragment == null) {
                return null;
            }
            View view = fragment.getView();
            return (MaterialCardView) (view == null ? null : view.findViewById(R.id.word_definition_card));
        });
    }

    /**
     * Function0 wrapper used as the clickable-text action; invoke runs the presenter call and
     * returns Unit as Kotlin function types expect.
     */
    private final class CardClickAction extends Lambda implements Function0 {
        private final WordDefinitionData data;

        public void runAction() {
            getPresenter().playSlowRange(data.getWordId());
        }

        @Override
        public Object invoke() {
            this.runAction();
            return Unit.INSTANCE;
        }

        CardClickAction(WordDefinitionData data) {
            super(0);
            this.data = data;
        }
    }
}
