// Stand-in for com.github.appintro.AppIntro2 (the AppIntro 6 library), written for this project:
// AppIntro is not served here. An activity built in code, without layout resources: it shows the
// added slides one at a time in a container, with Skip, Next and Done buttons under it (no
// swiping and no page animation; the transformer is only kept). Skip calls onSkipPressed, Done
// (on the last slide) calls onDonePressed, each with the slide shown.
package com.github.appintro

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * No indicator dots and no back button are drawn here. Skip, Next and Done are plain text Buttons,
 * where AppIntro2 uses image buttons.
 */
abstract class AppIntro2 : AppCompatActivity() {

    private val slides = mutableListOf<Fragment>()
    private var currentIndex = 0
    private var transformer: AppIntroPageTransformerType? = null
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button
    private lateinit var doneButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentIndex = savedInstanceState?.getInt(KEY_CURRENT_INDEX) ?: 0

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val container = FrameLayout(this)
        container.id = CONTAINER_ID
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        skipButton = Button(this).apply { text = "Skip" }
        nextButton = Button(this).apply { text = "Next" }
        doneButton = Button(this).apply { text = "Done" }
        bar.addView(skipButton)
        bar.addView(View(this), LinearLayout.LayoutParams(0, 0, 1f))
        bar.addView(nextButton)
        bar.addView(doneButton)
        root.addView(bar, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)

        skipButton.setOnClickListener { onSkipPressed(currentSlide()) }
        nextButton.setOnClickListener { showSlide(currentIndex + 1) }
        doneButton.setOnClickListener { onDonePressed(currentSlide()) }
        updateButtons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_INDEX, currentIndex)
    }

    protected fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        if (slides.size - 1 == currentIndex) {
            showSlide(currentIndex)
        } else {
            updateButtons()
        }
    }

    protected fun setTransformer(appIntroTransformer: AppIntroPageTransformerType) {
        transformer = appIntroTransformer
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {
    }

    protected open fun onDonePressed(currentFragment: Fragment?) {
    }

    private fun currentSlide(): Fragment? = slides.getOrNull(currentIndex)

    private fun showSlide(index: Int) {
        val slide = slides.getOrNull(index) ?: return
        currentIndex = index
        supportFragmentManager.beginTransaction().replace(CONTAINER_ID, slide).commit()
        updateButtons()
    }

    private fun updateButtons() {
        val last = currentIndex >= slides.size - 1
        nextButton.visibility = if (last) View.GONE else View.VISIBLE
        doneButton.visibility = if (last) View.VISIBLE else View.GONE
    }

    private companion object {
        const val KEY_CURRENT_INDEX = "appintro_current_index"

        // A fixed view id (not a resource), so that the slide the fragment manager restores after
        // a configuration change finds its container again.
        const val CONTAINER_ID = 0x00a10001
    }
}
