/*
 * Makes each word in a text clickable. linkWords marks word segments with ClickableSpans that pass
 * the word to onWordClick. applyLinks shows the text and installs a movement method that clicks
 * the first span at a given offset or falls back to onDefaultClick. The two setLinked methods
 * chain these steps.
 */
package unnamed

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.text.BreakIterator

class TextLinker(
    private val onWordClick: (String) -> Unit,
    private val onDefaultClick: (() -> Unit)? = null
) {
    fun applyLinks(textView: TextView, spans: Spannable) {
        textView.setText(spans, TextView.BufferType.SPANNABLE)
        textView.movementMethod = ClickableLinkMovement(
            { buffer, offset ->
                buffer.getSpans(offset, offset, ClickableSpan::class.java)
                    .firstOrNull()
                    ?.onClick(textView)
            },
            { onDefaultClick?.invoke() }
        )
    }

    /**
     * Adds spans to the given Spannable itself and returns it, so calling it twice on one
     * Spannable stacks spans.
     */
    fun linkWords(spans: Spannable): Spannable {
        val boundary = BreakIterator.getWordInstance()
        val fullText = spans.toString()
        boundary.setText(fullText)

        var start = boundary.first()
        var end = boundary.next()
        while (end != BreakIterator.DONE) {
            val word = fullText.substring(start, end)
            // For "Hi, a cat" the segments are "Hi", ",", " ", "a", " " and "cat"; only "Hi" and
            // "cat" get spans.
            if (
                Character.isLetter(word[0]) &&
                word.length > 1 &&
                !word.containsArabic()
            ) {
                spans.setSpan(createWordSpan(word), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            start = end
            end = boundary.next()
        }

        return spans
    }

    fun setLinkedText(textView: TextView, text: String) {
        val spannable = Spannable.Factory.getInstance().newSpannable(text)
        applyLinks(textView, linkWords(spannable))
    }

    fun setLinkedDefault(textView: TextView, defaultSpan: Spannable) {
        applyLinks(textView, linkWords(defaultSpan))
    }

    private fun createWordSpan(word: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onWordClick(word)
            }

            /**
             * Not calling super leaves out the link color and underline that ClickableSpan would
             * otherwise apply.
             */
            override fun updateDrawState(ds: TextPaint) {
                // Intentionally keep link painting neutral.
            }
        }
    }
}
