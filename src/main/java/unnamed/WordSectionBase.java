/*
 * Base for the presenters of a word page's section cards, generic over the kind of view data each
 * card shows. Subclasses supply the page reference, presenter, sections and card. bind decides
 * whether the card shows, and the protected helpers set text, size, spacing, style and click
 * handling on the card's TextViews, each also deciding whether that view stays visible.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordViewData;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shows one section card of a word page. The page is held weakly: every view lookup allows for a
 * page, view or card that is gone. bind shows the card when its data is visible (running the
 * card's entrance, elevateIfHidden, when it was hidden) and hides it otherwise; subclasses then
 * fill its views.
 */
public abstract class WordSectionBase<T extends WordViewData> {

    public abstract WeakReference<WordFragment> getFragmentRef();

    public abstract WordPresenter getPresenter();

    public abstract WordSections getSections();

    public abstract MaterialCardView getCardView();

    /**
     * Runs when a hidden card is shown again.
     */
    public void elevateIfHidden() {
    }

    /**
     * Null both when no reference was supplied and when the page has already been collected, so
     * callers must check it.
     */
    protected final WordFragment getFragment() {
        WeakReference<WordFragment> ref = getFragmentRef();
        return ref == null ? null : ref.get();
    }

    /**
     * A missing card makes bind return before anything else runs, so elevateIfHidden never fires
     * then.
     */
    public void bind(T data) {
        Intrinsics.checkNotNullParameter(data, "data");
        MaterialCardView card = getCardView();
        if (card == null) {
            return;
        }
        if (data.isVisible()) {
            // Checked before the visibility change, so the entrance runs only on a hidden-to-shown
            // switch. For example, a GONE card with visible data runs elevateIfHidden and then
            // turns VISIBLE, while an already shown card skips it. isShown also reports false when
            // an ancestor is hidden.
            if (!card.isShown()) {
                elevateIfHidden();
            }
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text with the spans over all of it, in the given size (sp) and style; an empty text
     * hides the view.
     */
    protected final void bindText(TextView view, String text, List<Object> spans, float size, int style) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A null text is treated as empty, so it hides the view below.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (spans != null) {
            for (Object span : spans) {
                // Every span covers the whole text, and INCLUSIVE_INCLUSIVE makes text later
                // inserted at either end take the span too.
                spannable.setSpan(span, 0, spannable.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        view.setText(spannable);
        view.setTextSize(size);
        // Keeps the current typeface family and only asks for the style.
        view.setTypeface(view.getTypeface(), style);
        // Goes by length, not blankness, so a text of spaces stays visible here, unlike in
        // applyText.
        ViewExtensionsKt.setVisibleOrGone(view, spannable.length() > 0);
    }

    /**
     * Sets the text in the given size (sp), with extra line spacing; a blank text hides the view
     * unless keepWhenBlank.
     */
    protected final void applyText(TextView view, String text, boolean keepWhenBlank, float lineSpacing, float size) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setText(text);
        // A size of zero or less keeps the view's current text size.
        if (size > 0f) {
            view.setTextSize(size);
        }
        // The spacing is added to each line with the multiplier left at 1, so 0f means normal
        // spacing.
        view.setLineSpacing(lineSpacing, 1f);
        // For example, a text of "  " hides the view unless keepWhenBlank is true, and a text of
        // "a" always shows it.
        ViewExtensionsKt.setVisibleOrGone(view, keepWhenBlank || !StringsKt.isBlank(text));
    }

    /**
     * applyText with its defaults where the mask says (bit 4: no extra line spacing).
     */
    public static void applyText$default(WordSectionBase section, TextView view, String text, boolean keepWhenBlank, float lineSpacing, float size, int mask, Object marker) {
        // Only bit 4 is read: with mask 4 a lineSpacing of 8f is passed on as 0f; other bits leave
        // their arguments as given.
        section.applyText(view, text, keepWhenBlank, (mask & 4) != 0 ? 0f : lineSpacing, size);
    }

    protected final void setClickableText(TextView view, String text, Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        ViewExtensionsKt.setOnTextClickListener(view, onClick);
    }

    protected final void clearTextStyle(TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Builds a NORMAL typeface from the current one instead of calling setTypeface(tf,
        // NORMAL), which would leave an already bold typeface as it is.
        view.setTypeface(Typeface.create(view.getTypeface(), Typeface.NORMAL));
    }
}
