/*
 * Kotlin extension helpers for Android views: text-change callbacks, extra input filters,
 * visibility switches, a fade, throttled clicks and end drawables. The filter helpers append to
 * the EditText's current filters instead of replacing them, so repeated calls stack filters.
 * setOnTextClickListener combines a throttled click stream with a touch listener that calls
 * performClick. Both paths therefore feed the same throttle.
 */
@file:JvmName("ViewExtensionsKt")

package unnamed

import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dordario.eew.R
import com.jakewharton.rxbinding4.view.clicks
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.utils.colorInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

fun EditText.setAfterTextChanged(listener: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Kotlin's toString on a null Editable yields the text "null", so the listener always
            // receives a non-null String.
            listener(editable.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
    })
}

/**
 * Earlier filters stay in place, so if a LengthFilter is already present both apply and the
 * smaller limit wins.
 */
fun EditText.addMaxLengthFilter(maxLength: Int) {
    val currentFilters = this.filters
    val filterList = currentFilters.toMutableList()
    filterList.add(InputFilter.LengthFilter(maxLength))
    this.filters = filterList.toTypedArray()
}

fun EditText.addLetterOnlyFilter() {
    val currentFilters = this.filters
    // Example: typing or pasting "ab1 c" is stored as "ab c"; the result is a plain String, so
    // spans on the inserted text are dropped.
    val filters = currentFilters.toMutableList()
    // Strips everything except latin letters and spaces from the input
    filters.add(InputFilter { sequence, start, end, _, _, _ -> sequence?.subSequence(start, end)?.replace("[^A-Za-z ]".toRegex(), "") })
    this.filters = filters.toTypedArray()
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

/** Fades the view out over duration ms, then hands it to onEnd. */
fun View.fadeOut(duration: Long, onEnd: (View) -> Unit) {
    // Only alpha is animated, so the view keeps its layout space unless onEnd hides or removes it.
    animate().alpha(0f).setDuration(duration).withEndAction { onEnd(this) }
}

/**
 * throttleFirst lets the first click through and drops any further clicks within skipDuration ms.
 * The returned Disposable must be kept and disposed by the caller to stop the subscription.
 */
fun View.setThrottledClickListener(skipDuration: Long = 500, onClick: () -> Unit) = clicks()
        .throttleFirst(skipDuration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribeBy(onNext = {
            onClick()
        })

/**
 * Color.WHITE means "leave the icon's own color", so white cannot be applied as an explicit tint.
 * A null icon clears the end drawable. setCompoundDrawables needs bounds, hence the explicit
 * setBounds.
 */
fun TextView.setIconicEndDrawable(icon: IIcon?, color: Int = Color.WHITE) {
    val drawable = icon?.let { ImageExtensionsKt.iconSized(context, it) }?.apply {
        if (color != Color.WHITE) {
            colorInt = color
        }
    }
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(null, null, drawable, null)
}

/**
 * Failures while wiring listeners are reported through reportThrowable instead of being thrown to
 * the caller.
 */
fun TextView.setOnTextClickListener(onTextClick: () -> Unit) {
    try {
        this.setThrottledClickListener {
            onTextClick()
        }
        this.setOnTouchListener { view, event -> handleTextTouch(view, event) }
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

// Performs the click on touch release unless the user has selected text
private fun handleTextTouch(view: View, event: MotionEvent): Boolean {
    try {
        val textView = view as? TextView
        val hasSelection = textView?.hasSelection() ?: false
        if (event.action == MotionEvent.ACTION_UP && !hasSelection) {
            view.performClick()
        }
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
    // Returning false lets the TextView keep its own touch handling, including selection. A single
    // tap can then reach performClick twice, and the 500 ms throttle passes only the first.
    return false
}

fun TextView.setEndDrawableRes(@DrawableRes res: Int) {
    // If the resource cannot be loaded, the current compound drawables are left as they are.
    var drawable = this.context.getDrawableCompat(res)
    if (drawable != null) {
        drawable = ImageExtensionsKt.scaleDrawable(this.context, drawable, R.dimen.small_icon_size)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        this.setCompoundDrawables(null, null, drawable, null)
    }
}

/**
 * API 23 and later use the resource-only overload; older versions need the Context overload.
 */
@Suppress("Deprecation")
fun TextView.setTextAppearanceCompat(res: Int) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(res)
        } else {
            setTextAppearance(this.context, res)
        }

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * GONE also frees the view's layout space, unlike the INVISIBLE used by setVisibleOrInvisible.
 */
fun View.setVisibleOrGone(visible: Boolean) =
        if (visible) {
            this.show()
        } else {
            this.hide()
        }

fun View.setVisibleOrInvisible(visible: Boolean) =
        if (visible) {
            this.show()
        } else {
            this.makeInvisible()
        }
