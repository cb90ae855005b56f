/*
 * Updates the visibility and animations of a word fragment's controls in response to
 * ViewUpdateEvent objects, and hands most state work to a ViewStateUpdater built with the same
 * fragment reference and presenter. Each view is looked up anew from reference's view on every
 * access, so each access becomes a no-op when that view is absent. attach wires the sound bar
 * listener and speed, resume binds clicks and listeners, and release clears subscriptions and
 * swaps in a fresh CompositeDisposable for the next resume.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import com.dordario.eew.R
import com.dordario.eew.util.preferences.AppPreferences
import com.dordario.eew.util.preferences.AppSettings
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionState
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView
import com.google.android.material.card.MaterialCardView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference

class WordViewUpdater(private val fragmentRef: WeakReference<WordFragment>, val presenter: WordPresenter) : WeakRefHolder() {

    private val stateUpdater: ViewStateUpdater = ViewStateUpdater(getWeakReference(), presenter, this)

    /**
     * Replaced on release, so outside readers must read it again after a release, not keep an old
     * instance.
     */
    var disposables = CompositeDisposable()
        private set

    /**
     * The lazy value is captured on first access and never updated. If the button is missing at
     * that moment, -1F sticks for the object's lifetime.
     */
    private val soundButtonTranslationY: Float by lazy { soundButton?.translationY ?: -1F }
    private val translateButtonTranslationY: Float by lazy { translateButton?.translationY ?: -1F }

    override fun getWeakReference() = fragmentRef

    private val showAnswerButton: TextView?
        get() = reference?.view?.findViewById(R.id.word_show_answer_btn)
    private val soundBar: SoundBarView?
        get() = reference?.view?.findViewById(R.id.word_sound_bar)
    private val soundButton: MaterialCardView?
        get() = reference?.view?.findViewById(R.id.word_sound_btn)
    private val translateButton: MaterialCardView?
        get() = reference?.view?.findViewById(R.id.word_translate_btn)

    private fun bindClicks() {
        // Throttle windows: 1000 ms for show-answer, 100 ms for translate and the 500 ms default
        // for the sound button.
        showAnswerButton?.setThrottledClickListener(1000) { presenter.onResume() }?.addTo(disposables)
        translateButton?.setThrottledClickListener(100) { presenter.releaseViewData() }?.addTo(disposables)
        soundButton?.setThrottledClickListener { presenter.release() }
    }

    private fun applySoundBarPreference() {
        soundBar?.setSpeedMode(AppPreferences.INSTANCE.lastPlaybackSpeed2)
    }

    /**
     * With the header visible, the button only slides when loading differs from isShown, so
     * repeated events do not replay the animation. Without the header, visibility is set directly.
     */
    private fun updateVisibility(update: ViewUpdateEvent.VisibilityUpdate) {
        showAnswerButton?.let {
            if (update.isHeaderVisible) {
                when {
                    update.isLoading && !it.isShown  -> ViewAnimationsKt.slowSlideInSmall(it).addTo(disposables)
                    !update.isLoading && it.isShown  -> ViewAnimationsKt.slowSlideOutSmall(it).addTo(disposables)
                }
            } else {
                it.setVisibleOrGone(update.isLoading)
            }
        }
    }

    /**
     * animated selects between slide animations, whose Disposables go into disposables, and an
     * immediate GONE/VISIBLE switch.
     */
    private fun animateOrSetVisibility(view: View, visible: Boolean, animated: Boolean, offset: Float = -1F) {
        if (animated) {
            if (visible) {
                ViewAnimationsKt.slideInAndFadeIn(view, offset).addTo(disposables)
            } else {
                ViewAnimationsKt.slideOutAndHide(view, offset).addTo(disposables)
            }
        } else {
            view.setVisibleOrGone(visible)
        }
    }

    @MainThread
    private fun applyViewState(update: ViewUpdateEvent.VisibilityUpdate) {
        updateVisibility(update)
        soundButton?.let {
            // isHeaderVisible also serves as the animated flag for both buttons.
            animateOrSetVisibility(it, update.isDefinitionVisible, update.isHeaderVisible, soundButtonTranslationY)
        }
        translateButton?.let {
            animateOrSetVisibility(it, update.isExampleVisible, update.isHeaderVisible, translateButtonTranslationY)
        }

        stateUpdater.updateState(update)
    }

    @MainThread
    private fun applyControlsState(soundBarShown: Boolean, buttonsVisible: Boolean, soundBtnVisible: Boolean, animated: Boolean) {
        translateButton?.let {
            animateOrSetVisibility(it, buttonsVisible, animated, translateButtonTranslationY)
        }
        // For a non-linear evaluation menu, a VisibilityUpdate is forwarded in which animated
        // becomes the header flag and soundBtnVisible becomes the translation flag.
        if (!AppSettings.INSTANCE.evalMenuType.isLinear) {
            stateUpdater.updateState(ViewUpdateEvent.VisibilityUpdate().apply {
                this.isHeaderVisible = animated
                this.isTranslationVisible = soundBtnVisible
            })
        }
        soundButton?.let {
            // INVISIBLE keeps the sound button's layout space, unlike the GONE used for the
            // translate button.
            it.setVisibleOrInvisible(buttonsVisible)
            if (animated) {
                val fragment = reference
                // Without an attached fragment the sound bar visibility is set directly below
                if (fragment != null) {
                    if (soundBarShown) {
                        soundBar?.showWithTransition(it, fragment.view as ViewGroup)
                    } else {
                        soundBar?.hideWithTransition(it, fragment.view as ViewGroup)
                    }
                    // Returning here skips the direct sound bar visibility set below, which is
                    // reached only when not animated, when the button is missing or when reference
                    // is null.
                    return
                }
            }
        }
        soundBar?.setVisibleOrGone(soundBarShown)
    }

    @MainThread
    fun setExpanded(expand: Boolean) {
        stateUpdater.setExpanded(expand)
    }

    @MainThread
    fun setButtonsVisible(isVisible: Boolean) {
        soundButton?.let {
            // No offset is given, so the -1F default is used, not the saved translations.
            animateOrSetVisibility(it, isVisible, true)
        }
        translateButton?.let {
            animateOrSetVisibility(it, isVisible, true)
        }
    }

    fun onViewUpdate(event: ViewUpdateEvent) {
        when (event) {
            is ViewUpdateEvent.VisibilityUpdate -> applyViewState(event)
            is ViewUpdateEvent.SoundBarUpdate -> stateUpdater.updateSoundBar(event)
            is ViewUpdateEvent.Evaluation -> stateUpdater.updateEvaluation(event)
            is ViewUpdateEvent.TranslateUpdate -> event.apply {
                // Arguments map by position: isTranslateEnabled to soundBarShown, isCopyEnabled to
                // buttonsVisible, isShareEnabled to soundBtnVisible and isPronounceEnabled to
                // animated.
                applyControlsState(isTranslateEnabled, isCopyEnabled, isShareEnabled, isPronounceEnabled)
            }
        }
    }

    fun updateWordView(viewData: WordSectionState) {
        stateUpdater.updateSection(viewData)
    }

    fun release() {
        stateUpdater.release()
        soundBar?.releaseDisposables()
        disposables.clear()
        // A new CompositeDisposable is installed after clear so later bindings have a fresh
        // container.
        disposables = CompositeDisposable()
    }

    fun resume() {
        // Clicks are bound again on every resume, so the subscriptions stored in disposables rely
        // on release having cleared the previous ones.
        bindClicks()
        stateUpdater.resume()
        soundBar?.bindListeners()
    }

    fun attach() {
        stateUpdater.attach()
        soundBar?.setOnEventUpdateListener(presenter.soundBarListener)
        applySoundBarPreference()
    }
}
