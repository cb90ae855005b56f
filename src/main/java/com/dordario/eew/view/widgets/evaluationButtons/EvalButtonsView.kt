/*
 * Hosts a row, grid or vertical list of evaluation buttons built by ButtonFactory, and shows or
 * hides them with chained RxAnimation animators. The first constructor takes the menu type, button
 * count and label language directly, while the XML constructor reads all three from AppSettings.
 * setupMenu picks and inflates a layout, and createButtons binds one EvaluationButton per index
 * into it. Callers then attach listeners with setOnButtonsClickListener and bindListeners. Every
 * subscription goes into one CompositeDisposable, which dispose clears and replaces with a new
 * one. Linear menu types are never hidden, because hideButtons returns early for them.
 */
package com.dordario.eew.view.widgets.evaluationButtons

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dordario.eew.R
import com.dordario.eew.util.preferences.AppSettings
import com.dordario.eew.view.settings.objects.EvalMenuType
import com.dordario.eew.view.widgets.evaluationButtons.EvaluationButton.DefaultButtonStyle
import com.dordario.eew.view.widgets.evaluationButtons.EvaluationButton.AcceptButtonStyle as PlainButtonStyle
import com.dordario.eew.view.widgets.evaluationButtons.EvaluationButton.WarningButtonStyle as PrimaryWarningButtonStyle
import com.dordario.eew.view.widgets.evaluationButtons.EvaluationButton.SecondaryWarningButtonStyle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.mikhaellopez.rxanimation.RxAnimation
import io.reactivex.rxjava3.kotlin.addTo
import unnamed.setVisibleOrInvisible
import unnamed.inflateLayout
import unnamed.reportThrowable
import unnamed.setThrottledClickListener
import unnamed.show

class EvalButtonsView : FrameLayout
{
    private lateinit var view: View
    private lateinit var menuLayout: View
    // Holds the buttons in index order. createButtons clears and refills it, and every show, hide,
    // label and selection pass works over it.
    private val evalButtonsData = ArrayList<EvaluationButton>()

    private var buttonsListener: EvalMenuListener? = null
    private var menuUpdateListener: EvalButtonListener? = null
    private var selectedButton: EvaluationButton? = null
    private var disposables = CompositeDisposable()

    constructor(context: Context, menuType: EvalMenuType, buttonsCount: Int, englishButtons: Boolean, subTextsList: List<Spanned>?) : super(context)
    {
        initMenu(context = context, evaluationMenuType = menuType, buttonsCount = buttonsCount, englishButtons = englishButtons, subTextsList = subTextsList)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        initMenu(context = context)
    }

    private fun initMenu(context: Context, evaluationMenuType: EvalMenuType? = null, buttonsCount: Int? = null, englishButtons: Boolean? = null, subTextsList: List<Spanned>? = null)
    {
        setupMenu(context = context, evaluationMenuType = evaluationMenuType, buttonsCount = buttonsCount, englishButtons = englishButtons, subTextsList = subTextsList)
    }

    private fun createButtons(buttonsCount: Int, englishButtons: Boolean, evaluationMenuType: EvalMenuType, subTextsList: List<Spanned>?, threeButtonRow: Boolean)
    {
        // Clearing first means a rebuild cannot leave stale buttons bound to views that have been
        // removed.
        evalButtonsData.clear()
        (0 until buttonsCount).forEach { index ->
            ButtonFactory.instance.createButton(
                index,
                buttonsCount,
                evaluationMenuType,
                threeButtonRow
            ).also {
                it.bindView(
                    view,
                    englishButtons,
                    subTextsList?.getOrNull(index = index)
                )
                it.setRootVisible(true)
                evalButtonsData.add(it)
            }
        }
    }

    private fun updateLabels()
    {
        val englishButtons = AppSettings.INSTANCE.isEvaluationButtonsEnglish
        evalButtonsData.forEach { evaluationButton ->
            when (evaluationButton)
            {
                is DefaultButtonStyle           -> evaluationButton.textView?.setText(if (englishButtons) R.string.yesno_menu_default_text else R.string.yesno_menu_default_text_persian)
                is PrimaryWarningButtonStyle,
                is SecondaryWarningButtonStyle  -> evaluationButton.textView?.setText(if (englishButtons) R.string.eval_menu_close_pronunciation_text_eng else R.string.eval_menu_close_pronunciation_text)
                is PlainButtonStyle             -> Unit
                else                            -> evaluationButton.setRootVisible(false)
            }
        }
    }

    private fun setupMenu(context: Context, evaluationMenuType: EvalMenuType? = null, buttonsCount: Int? = null, englishButtons: Boolean? = null, subTextsList: List<Spanned>? = null, threeButtonRow: Boolean = false)
    {
        val menuType = evaluationMenuType ?: AppSettings.INSTANCE.evalMenuType
        var count = buttonsCount ?: AppSettings.INSTANCE.evalMenuButtonsCount
        val englishLabels = englishButtons ?: AppSettings.INSTANCE.isEvaluationButtonsEnglish

        // Picks the layout as follows. A three-button row on a non-linear menu forces the count to
        // 3 and uses the three-button layout. Any linear type uses the vertical layout whatever
        // the count. A non-linear menu with a count of 3 uses the three-button layout. Any other
        // count, such as 5, uses the six-button layout.
        val layoutRes = if (threeButtonRow && menuType.isLinear().not())
        {
            count = 3
            R.layout.widget_evaluation_buttons
        }
        else if (menuType.isLinear())
        {
            R.layout.widget_evaluation_buttons_verticle
        }
        else if (count == 3)
        {
            R.layout.widget_evaluation_buttons
        }
        else
        {
            R.layout.widget_evaluation_buttons_six_button
        }

        // The layout is inflated straight into this FrameLayout, so every call adds a new copy of
        // it. rebuildThreeButtonMenu removes the old views first for this reason.
        view = context.inflateLayout(layoutRes = layoutRes, viewGroup = this, attachToRoot = true)
        // The !! throws if the inflated layout has no eval_menu_layout view.
        menuLayout = view.findViewById<View>(R.id.eval_menu_layout)!!

        createButtons(buttonsCount = count, englishButtons = englishLabels, evaluationMenuType = menuType, subTextsList = subTextsList, threeButtonRow = threeButtonRow)

        if (menuType.isLinear())
        {
            // Linear menus start shown. Non-linear ones keep the visibility set in their layout
            // until showMenu runs.
            menuLayout.show()
        }
    }

    private fun hideMenu(animate: Boolean)
    {
        if (animate.not())
        {
            menuLayout.setVisibleOrInvisible(false)
            return
        }
        // Each button's hide animator runs one after another, and the menu layout is made
        // invisible only after the sequence finishes.
        RxAnimation
            .sequentially(*evalButtonsData.map { it.createAnimator(false) }.toTypedArray())
            .subscribe {
                menuLayout.setVisibleOrInvisible(false)
            }
            .addTo(compositeDisposable = disposables)
    }

    private fun showMenu()
    {
        menuLayout.show()
        RxAnimation
            .sequentially(*evalButtonsData.map { it.createAnimator(true) }.toTypedArray())
            .subscribe {
            }
            .addTo(compositeDisposable = disposables)
    }

    private fun bindButtons()
    {
        evalButtonsData.forEach { button ->
            button.bindBeforeClick { hideButtons(animate = false) }?.addTo(compositeDisposable = disposables)
            button.bindClick()?.addTo(compositeDisposable = disposables)
        }
    }

    fun setButtonsEnabled(enabled: Boolean)
    {
        evalButtonsData.forEach { button ->
            button.setButtonsEnabled(enabled = enabled)
        }
    }

    private fun setButtonText(index: Int, text: Spanned)
    {
        evalButtonsData.getOrNull(index)?.textView?.setText(text)
    }

    fun applyBackgrounds(selectedButtonId: Int, bottomValue: String? = null)
    {
        evalButtonsData.forEach { evaluationButton ->
            if (evaluationButton.value == selectedButtonId)
            {
                // Only buttons whose value equals selectedButtonId get the bottom text. All the
                // others get the plain background.
                evaluationButton.applyBackgroundWithText(context = context, userStatusText = bottomValue)
            }
            else
            {
                evaluationButton.applyBackground(context = context)
            }
        }
    }

    fun onDetach()
    {
    }

    fun dispose()
    {
        if (menuLayout.isShown)
        {
            // The menu is hidden without animation before the subscriptions are cleared, so no
            // hide animation is left running. A fresh container then takes any later bindings.
            hideButtons(animate = false)
        }
        disposables.clear()
        disposables = CompositeDisposable()
    }

    fun bindListeners()
    {
        bindButtons()
        // Tapping the menu area outside a button hides the menu with animation.
        menuLayout.setThrottledClickListener {
            hideButtons()
        }.addTo(compositeDisposable = disposables)
    }

    // Rebuilds a non-linear menu as a three-button row and refreshes the button labels.
    fun rebuildThreeButtonMenu()
    {
        if (AppSettings.INSTANCE.evalMenuType.isLinear().not())
        {
            try
            {
                // Old views are removed before setupMenu inflates the three-button layout, and the
                // stored click listener and the button bindings are then applied to the new
                // buttons. Labels are updated even for linear menus, which are not rebuilt.
                removeAllViews()
                setupMenu(context = context, threeButtonRow = true)
                setOnButtonsClickListener(listener = buttonsListener)
                bindButtons()
            }
            catch (e: Exception)
            {
                e.reportThrowable(true)
            }
        }
        updateLabels()
    }

    fun setButtonItemsTextSubtitle(subTextsList: List<Spanned>)
    {
        subTextsList.forEachIndexed { index, itemText ->
            setButtonText(index = index, text = itemText)
        }
    }

    fun setOnButtonsClickListener(listener: EvalMenuListener?)
    {
        buttonsListener = listener
        // The listener is stored as well as assigned, so buttons created by a later rebuild can be
        // given it again.
        evalButtonsData.forEach { it.callbacks = buttonsListener }
    }

    fun setOnMenuUpdateListener(listener: EvalButtonListener)
    {
        menuUpdateListener = listener
    }

    fun setSelectedButtonByGrade(grade: Int)
    {
        // If no button has this grade, nothing changes. If more than one matches, each match fires
        // onButtonSelected, and the last one becomes selectedButton.
        evalButtonsData.forEach { evaluationButton ->
            if (evaluationButton.value == grade)
            {
                selectedButton = evaluationButton
                menuUpdateListener?.onButtonSelected(evaluationButton)
                applyBackgrounds(selectedButtonId = evaluationButton.value)
            }
        }
    }

    fun resetMenu()
    {
        menuUpdateListener?.onEvaluationReset()
        showMenu()
    }

    // A shown menu is hidden with animation. Otherwise, resetMenu tells the listener about the
    // reset and plays the show animations.
    fun toggleMenu() = if (menuLayout.isShown) { hideButtons()
    }else {
        resetMenu()
    }

    private fun hideButtons(animate: Boolean = true)
    {
        if (AppSettings.INSTANCE.evalMenuType.isLinear())
        {
            return
        }
        // selectedButton may still be null here if no grade was ever selected, and it is passed on
        // unchanged.
        menuUpdateListener?.onButtonDeselected(selectedButton)
        hideMenu(animate = animate)
    }
}
