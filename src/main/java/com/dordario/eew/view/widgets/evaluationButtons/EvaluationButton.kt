/*
 * Builds the status buttons of an evaluation menu. Each subclass fixes one slot's view ids,
 * colour, strings, numeric value and the listener callback that a click triggers. bindView must
 * run first: it looks up the cards, text and root under a parent view, and until then those fields
 * are null and the other view methods do nothing. The click-binding methods return Disposables
 * that the caller owns and must dispose. Click and long-click events go to callbacks, which is
 * read at event time, so it can be set before or after binding.
 */
package com.dordario.eew.view.widgets.evaluationButtons

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.dordario.eew.R
import com.google.android.material.card.MaterialCardView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import com.mikhaellopez.rxanimation.RxAnimation
import unnamed.animateIn
import unnamed.animateOut
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import unnamed.getColorCompat
import unnamed.getTypefaceRes
import unnamed.reportThrowable
import unnamed.setVisibleOrGone

/**
 * id is the slot index 0–5 that matches the suffix of the view ids; value is a separate number, 0,
 * 2, 3, 4, 5 and 6 across the slots.
 */
sealed class EvaluationButton {
    abstract val id: Int
    abstract val value: Int
    abstract val titleRes: Int
    abstract val subtitleRes: Int
    abstract val descriptionRes: Int
    abstract val cardViewId: Int
    abstract val textViewId: Int
    abstract val secondCardViewId: Int
    abstract val rootViewId: Int
    abstract val colorRes: Int
    /**
     * Each subclass's lambda reads callbacks when it is invoked, so a click with no listener set
     * does nothing.
     */
    abstract val clickAction: () -> Unit

    /**
     * These stay null until bindView finds matching ids under its parent.
     */
    open var primaryCard: MaterialCardView? = null
    open var secondaryCard: MaterialCardView? = null
    open var textView: TextView? = null
    open var rootView: View? = null

    var callbacks: EvalMenuListener? = null


    /**
     * Slot 0, which calls onPrevious. It is open so that AlternateButtonStyle can reuse its views,
     * colour and action with different strings.
     */
    open class DefaultButtonStyle : EvaluationButton() {
        override val id = 0
        override val value = 0
        override val titleRes: Int = R.string.status_no
        override val subtitleRes: Int = R.string.status_no_subtitle
        override val descriptionRes: Int = R.string.status_no_description
        override val cardViewId: Int = R.id.evalStatusCard0
        override val textViewId: Int = R.id.evalStatusText0
        override val secondCardViewId: Int = R.id.evalStatusSecondaryCard0
        override val rootViewId: Int = R.id.status0
        override val colorRes: Int = R.color.status_level_1
        override val clickAction: () -> Unit = { callbacks?.onPrevious() }
    }

    /**
     * This uses the same view ids as DefaultButtonStyle, so binding both to one parent points them
     * at the same cards and text.
     */
    class AlternateButtonStyle : DefaultButtonStyle() {
        override val descriptionRes: Int = R.string.status_evading_description
        override val titleRes: Int = R.string.status_evading
        override val subtitleRes: Int = R.string.status_evading_subtitle
    }

    /**
     * Slot 1, which calls onFinish.
     */
    class NeutralButtonStyle : EvaluationButton() {
        override val id = 1
        override val value = 2
        override val titleRes: Int = R.string.status_potential
        override val subtitleRes: Int = R.string.status_potential_subtitle
        override val descriptionRes: Int = R.string.status_potential_description
        override val cardViewId: Int = R.id.evalStatusCard1
        override val textViewId: Int = R.id.evalStatusText1
        override val secondCardViewId: Int = R.id.evalStatusSecondaryCard1
        override val rootViewId: Int =  R.id.status1
        override val colorRes: Int = R.color.status_level_2
        override val clickAction: () -> Unit = { callbacks?.onFinish() }
    }

    /**
     * Slot 2, which calls onNext.
     */
    open class GoodButtonStyle : EvaluationButton() {
        override val id = 2
        override val value = 3
        override val titleRes: Int = R.string.status_good
        override val subtitleRes: Int = R.string.status_good_subtitle
        override val descriptionRes: Int = R.string.status_good_description
        override val cardViewId: Int = R.id.evalStatusCard2
        override val textViewId: Int = R.id.evalStatusText2
        override val secondCardViewId: Int = R.id.evalStatusSecondaryCard2
        override val rootViewId: Int = R.id.status2
        override val colorRes: Int = R.color.status_level_3
        override val clickAction: () -> Unit = { callbacks?.onNext() }
    }

    /**
     * Slot 3, which calls onShow. Its views and colour are inherited by the two secondary styles.
     */
    open class WarningButtonStyle : EvaluationButton() {
        override val id = 3
        override val value = 4
        override val titleRes: Int = R.string.status_warning
        override val subtitleRes: Int = R.string.status_warning_subtitle
        override val descriptionRes: Int = R.string.status_warning_description
        override val cardViewId: Int = R.id.evalStatusCard3
        override val textViewId: Int = R.id.evalStatusText3
        override val secondCardViewId: Int = R.id.evalStatusSecondaryCard3
        override val rootViewId: Int = R.id.status3
        override val colorRes: Int = R.color.status_level_4
        override val clickAction: () -> Unit = { callbacks?.onShow() }
    }

    /**
     * Slot 4, which calls onHide.
     */
    class DangerButtonStyle : EvaluationButton() {
        override val id = 4
        override val value = 5
        override val titleRes: Int = R.string.status_danger
        override val subtitleRes: Int = R.string.status_danger_subtitle
        override val descriptionRes: Int = R.string.status_danger_description
        override val cardViewId: Int = R.id.evalStatusCard4
        override val textViewId: Int = R.id.evalStatusText4
        override val secondCardViewId: Int = R.id.evalStatusSecondaryCard4
        override val rootViewId: Int = R.id.status4
        override val colorRes: Int = R.color.status_level_5
        override val clickAction: () -> Unit = { callbacks?.onHide() }
    }

    /**
     * Slot 5, which uses the accept colour rather than a status level and calls onStart.
     */
    class AcceptButtonStyle : EvaluationButton() {
        override val id = 5
        override val value = 6
        override val titleRes: Int = R.string.status_accept
        override val subtitleRes: Int = R.string.status_accept_subtitle
        override val descriptionRes: Int = R.string.status_accept_description
        override val cardViewId: Int = R.id.evalStatusCard5
        override val textViewId: Int = R.id.evalStatusText5
        override val secondCardViewId: Int = R.id.evalStatusSecondaryCard5
        override val rootViewId: Int = R.id.status5
        override val colorRes: Int = R.color.status_accept
        override val clickAction: () -> Unit = { callbacks?.onStart() }
    }

    /**
     * Slot 3 views with onFinish instead of the inherited onShow, the same action as
     * NeutralButtonStyle.
     */
    open class SecondaryButtonStyle : WarningButtonStyle() {
        override val titleRes: Int = R.string.status_regular
        override val subtitleRes: Int = R.string.status_regular_subtitle
        override val descriptionRes: Int = R.string.status_regular_description
        override val clickAction: () -> Unit = { callbacks?.onFinish() }
    }

    /**
     * Only the strings change here, so clicks still call onShow.
     */
    open class SecondaryWarningButtonStyle : WarningButtonStyle() {
        override val titleRes: Int = R.string.status_secondary_warning
        override val subtitleRes: Int = R.string.status_secondary_warning_subtitle
        override val descriptionRes: Int = R.string.status_secondary_warning_description
    }



    // Clicks on either card, at most one per 500 ms.
    fun bindBeforeClick(beforeButtonClick: (EvaluationButton) -> Unit): Disposable? {
        // If primaryCard is unbound, the whole chain yields null even when secondaryCard is bound.
        // If only secondaryCard is missing, the empty observable leaves just the primary clicks.
        // The throttle window is shared, so a tap on one card drops a tap on the other within 500
        // ms. beforeButtonClick always runs before clickAction.
        return primaryCard?.clicks()
            ?.mergeWith(secondaryCard?.clicks() ?: Observable.empty())?.throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())?.subscribeBy(
                onNext = {
                    beforeButtonClick(this)
                    clickAction()
                }
            )
    }


    /**
     * Long clicks are not throttled, and each one reports this slot's descriptionRes. Like
     * bindBeforeClick, this returns null when primaryCard is unbound.
     */
    fun bindClick(): Disposable? {
        return primaryCard?.longClicks()
            ?.mergeWith(secondaryCard?.longClicks() ?: Observable.empty())?.subscribeBy(
                onNext = {
                    callbacks?.onPositionChanged(descriptionRes)
                }
            )
    }

    fun setRootVisible(isVisible: Boolean) {
        rootView?.setVisibleOrGone(isVisible)
    }

    /**
     * Both cards are switched together, so the two never disagree.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        primaryCard?.isEnabled = enabled
        secondaryCard?.isEnabled = enabled
    }

    fun selectTitleRes(useSubtitle: Boolean): Int {
        return if (useSubtitle) subtitleRes else titleRes
    }

    /**
     * Passing true runs animateIn and false runs animateOut, both delayed by 10 ms. If rootView is
     * unbound, the queue is empty and together gets no animations.
     */
    fun createAnimator(isVisibleOut: Boolean): Completable {
        val queue = mutableListOf<Completable>()

        rootView?.let {
            if (isVisibleOut) {
                queue.add(
                    animateIn(it, delay = 10L)
                )
            } else {
                queue.add(
                    animateOut(it, delay = 10L)
                )
            }
        }

        return RxAnimation.together(*queue.toTypedArray())
    }


    /**
     * findViewById returns null for an id that is missing under parent, which leaves that field
     * null and makes later calls on it no-ops.
     */
    open fun bindView(parent: View, useSubtitle: Boolean, text: Spanned?) {
        primaryCard = parent.findViewById(cardViewId)
        rootView = parent.findViewById(rootViewId)
        textView = parent.findViewById(textViewId)
        secondaryCard = parent.findViewById(secondCardViewId)

        val title = selectTitleRes(useSubtitle)

        // The appended text follows the title directly with no separator. For example, title "A"
        // and text "B" give "AB".
        if (text != null) {
            val spannable = SpannableStringBuilder(parent.context.getString(title)).append(text)
            textView?.text = spannable
        } else {
            textView?.setText(title)
        }

        // A subtitle gets the regular font in normal style; otherwise the semibold font is shown
        // bold.
        val fontRes = if (useSubtitle) R.font.work_sans_regular else R.font.work_sans_semibold
        val textStyle = if (useSubtitle) Typeface.NORMAL else Typeface.BOLD

        // If loading the font throws, the error is reported and the text keeps its current
        // typeface instead of crashing the binding.
        try {
            textView?.setTypeface(
                parent.context.getTypefaceRes(fontRes),
                textStyle
            )
        } catch (e: Exception) {
            e.reportThrowable(true)
        }
    }


    fun applyBackground(context: Context) {
        // The slot's own colour is applied to both cards.
        val color = context.getColorCompat(colorRes)
        primaryCard?.setCardBackgroundColor(color)
        secondaryCard?.setCardBackgroundColor(color)
    }

    fun applyBackgroundWithText(context: Context, userStatusText: String?) {
        // This ignores colorRes and uses the unknown-status colour on both cards.
        val color = context.getColorCompat(R.color.status_unknown)
        primaryCard?.setCardBackgroundColor(color)
        secondaryCard?.setCardBackgroundColor(color)

        // A null userStatusText leaves the title set by bindView in place.
        userStatusText?.let { textView?.text = it }
    }
}
