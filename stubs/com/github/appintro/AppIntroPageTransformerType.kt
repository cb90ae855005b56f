// Stand-in for com.github.appintro.AppIntroPageTransformerType (the AppIntro 6 library), written
// for this project: AppIntro is not served here. It names the page animation the app asks for;
// the stand-in AppIntro2 keeps it but shows its slides without animation.
package com.github.appintro

/**
 * Only Parallax exists here; AppIntro also defines Fade, Flow, Depth, Zoom and SlideOver.
 */
sealed class AppIntroPageTransformerType {

    data class Parallax(
        val titleParallaxFactor: Double = 1.0,
        val imageParallaxFactor: Double = -1.0,
        val descriptionParallaxFactor: Double = 2.0
    ) : AppIntroPageTransformerType()
}
