/*
 * Shows a three-slide onboarding flow on the AppIntro2 base. Each slide is built from string,
 * image, background and font resources, with a parallax transition between pages. Done and Skip
 * both close the activity after the base handler has run, so either choice returns to whatever
 * screen launched it.
 */
package com.dordario.eew.view.appIntro

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dordario.eew.R
import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType

class AppIntroActivity : AppIntro2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides appear in the order they are added. Each one pairs a title and description string
        // with matching image and overlay drawables, and all of them share the same two fonts.
        addSlide(
            AppIntroFragment.newInstance(
                title = getString(R.string.app_intro_title_1),
                description = getString(R.string.app_intro_description_1),
                imageDrawable = R.drawable.img_app_intro_jpx,
                titleTypefaceFontRes = R.font.default_font,
                descriptionTypefaceFontRes = R.font.default_font_light,
                backgroundDrawable = R.drawable.overlay_jpx
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                title = getString(R.string.app_intro_title_56),
                description = getString(R.string.app_intro_description_56),
                imageDrawable = R.drawable.img_app_intro_quiz,
                titleTypefaceFontRes = R.font.default_font,
                descriptionTypefaceFontRes = R.font.default_font_light,
                backgroundDrawable = R.drawable.overlay_quizzes
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                title = getString(R.string.app_intro_title_7),
                description = getString(R.string.app_intro_description_7),
                imageDrawable = R.drawable.img_app_intro_srs,
                titleTypefaceFontRes = R.font.default_font,
                descriptionTypefaceFontRes = R.font.default_font_light,
                backgroundDrawable = R.drawable.overlay_srs
            )
        )
        // The transformer is set after all slides exist and applies to every swipe between pages.
        setTransformer(AppIntroPageTransformerType.Parallax(2.0))
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        // The base handler runs first so the library's own completion handling happens before the
        // activity is finished.
        super.onDonePressed(currentFragment)
        finish()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        // Skipping ends the intro exactly like Done; no slide is shown again.
        super.onSkipPressed(currentFragment)
        finish()
    }
}
