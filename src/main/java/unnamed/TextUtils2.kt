/*
 * Holds string helpers for capitalising, wrapping in bold, counting space-separated words,
 * detecting characters in a fixed code range, converting HTML to Spanned and locale-fixed number
 * formatting.
 */
@file:JvmName("TextUtils2")

package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.util.Locale

fun capitalizeFirst(string: String?): String {
    if (string == null) return ""
    // Only the first character is uppercased, so "abc" becomes "Abc".
    if (string.isNotEmpty()) return string.substring(0, 1).uppercase().toString() + string.substring(1)
    return string
}

fun String.wrapInBold() = "<b>$this</b>"

fun String.countWords(): Int {
    // Splitting on single spaces leaves empty pieces, which are dropped: "a  b " gives 2. Tabs and
    // newlines are not separators.
    val wordList: List<String> = split(" ")
    val words: MutableList<String> = mutableListOf()
    wordList.forEach { word ->
        if (word != "") {
            words.add(word)
        }
    }

    return words.size
}

fun String.isSingleWord(): Boolean {
    // An empty or all-space string counts 0 words and is treated as a single word.
    return countWords() <= 1
}

fun String.containsArabic(): Boolean {
    for (i in indices) {
        // Each UTF-16 char is tested on its own against the inclusive range, so surrogate pairs
        // are never combined.
        val codePoint: Int = this[i].toString().codePointAt(0)
        if (codePoint in MIN_ARABIC_CODE..MAX_ARABIC_CODE) {
            return true
        }
    }

    return false
}

fun toSpanned(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Locale.ENGLISH keeps ASCII digits whatever the device's default locale is.
 */
fun formatInt(int: Int) = "%d".format(Locale.ENGLISH, int)
fun formatLong(long: Long) = "%d".format(Locale.ENGLISH, long)

private const val MIN_ARABIC_CODE = 1536
private const val MAX_ARABIC_CODE = 1760

// Walks back from index to start and returns the first position holding a tab, line feed,
// form feed, carriage return or space; returns start when there is none.
fun String.findLastNonWhitespace(
    start: Int,
    index: Int
): Int {
    // When start is greater than index, no characters are read and start is returned.
    if (start <= index) {
        var i = index
        do {
            val char = this[i]
            if (char == '\t' || char == '\n' || char == '\u000C' || char == '\r' || char == ' ') return i
            i -= 1
        } while (i >= start)
    }

    return start
}
