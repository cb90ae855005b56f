package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.icon
import com.mikepenz.iconics.utils.roundedCornersPx
import com.mikepenz.iconics.utils.sizePx

/**
 * Reads icon styling attributes from a TypedArray and applies them to an icon.
 */
class IconAttributes(
    private val res: Resources,
    private val theme: Resources.Theme?,
    private val typedArray: TypedArray,
    private var colorResId: Int = 0,
    private var sizeResId: Int = 0,
    private var tintResId: Int = 0,
    private var widthResId: Int = 0,
    private var sizeXResId: Int = 0,
    private var sizeYResId: Int = 0,
    private var strokeColorResId: Int = 0,
    private var backgroundResId: Int = 0,
    private var paddingResId: Int = 0,
    private var outlineResId: Int = 0,
    private var shadowResId: Int = 0,
    private var rotationResId: Int = 0,
    private var cornerResId: Int = 0,
    private var animResId: Int = 0,
    private var animDurationResId: Int = 0,
    private var styleResId: Int = 0,
    private var animatorNamesResId: Int = 0,
    private var alphaResId: Int = 0
) {
    /**
     * Creates a new icon with the attributes applied.
     *
     * @return IconicsDrawable based on attributes
     */
    fun createDefaultIcon(): IconicsDrawable {
        // Passing null makes buildIcon start from a new IconicsDrawable built from res and theme.
        return buildIcon(builder = null, applySize = false, resetBuilder = true)
    }

    /**
     * Applies attribute styling to a copy of the provided IconicsDrawable, or to a new one if it
     * is null.
     *
     * @param builder The IconicsDrawable to style
     * @return IconicsDrawable with attributes applied
     */
    fun createIcon(builder: IconicsDrawable?): IconicsDrawable {
        return buildIcon(builder, applySize = false, resetBuilder = true)
    }

    /**
     * Applies attribute styling directly to the provided IconicsDrawable.
     *
     * @param icon The IconicsDrawable to style
     * @return IconicsDrawable with attributes applied
     */
    fun styleIcon(icon: IconicsDrawable): IconicsDrawable {
        return buildIcon(icon, applySize = false, resetBuilder = false)
    }

    private fun orNewBuilder(builder: IconicsDrawable?, resources: Resources, theme: Resources.Theme?): IconicsDrawable {
        return builder ?: IconicsDrawable(resources, theme)
    }

    private fun buildIcon(
        builder: IconicsDrawable?,
        applySize: Boolean,
        resetBuilder: Boolean
    ): IconicsDrawable {
        // With resetBuilder set, styling goes onto the result of the caller's copy() rather than
        // the caller's drawable. A null builder stays null, so a new drawable is made on the next
        // line.
        val resolvedBuilder =
            if (resetBuilder) builder?.copy() else builder
        val baseBuilder = orNewBuilder(resolvedBuilder, res, theme)

        baseBuilder.apply {
            typedArray.getString(colorResId)?.takeIf { it.isNotEmpty() }?.let { colorHex ->
                icon(colorHex)
            }

            typedArray.getColorStateList(tintResId)?.let { colorList = it }

            getDimensionOrNull(typedArray, sizeResId)?.let { sizePx = it }
            getDimensionOrNull(typedArray, widthResId)?.let { paddingPx = it }

            if (applySize) {
                getDimensionOrNull(typedArray, sizeXResId)?.let { iconOffsetXPx = it }
                getDimensionOrNull(typedArray, sizeYResId)?.let { iconOffsetYPx = it }
            }

            typedArray.getColorStateList(strokeColorResId)?.let { contourColorList = it }
            getDimensionOrNull(typedArray, backgroundResId)?.let { contourWidthPx = it }
            typedArray.getColorStateList(paddingResId)?.let { backgroundColorList = it }
            getDimensionOrNull(typedArray, outlineResId)?.let { roundedCornersPx = it.toFloat() }
            typedArray.getColorStateList(shadowResId)?.let { backgroundContourColorList = it }
            getDimensionOrNull(typedArray, rotationResId)?.let { backgroundContourWidthPx = it }

            // These four values are applied as one group. If any of them is missing, none is
            // applied.
            val cornerRadius = getDimensionOrNull(typedArray, cornerResId)
            val contourWidth = getDimensionOrNull(typedArray, animResId)
            val contourInset = getDimensionOrNull(typedArray, animDurationResId)
            // MIN_VALUE marks an absent color, since every other int is a possible color. A color
            // whose value is exactly MIN_VALUE is treated as absent.
            val strokeStyle = typedArray.getColor(styleResId, Integer.MIN_VALUE)
            if (cornerRadius != null && contourWidth != null && contourInset != null && strokeStyle != Integer.MIN_VALUE) {
                applyShadow {
                    shadowRadiusPx = cornerRadius.toFloat()
                    shadowDxPx = contourWidth.toFloat()
                    shadowDyPx = contourInset.toFloat()
                    shadowColorInt = strokeStyle
                }
            }

            // autoMirroredCompat is always set. A missing attribute passes false.
            autoMirroredCompat = typedArray.getBoolean(alphaResId, false)
        }

        val animatorLabels = typedArray.getString(animatorNamesResId)
        if (!animatorLabels.isNullOrBlank()) {
            // The split is on a literal '|', and trailing empty pieces are dropped, so "a|b|"
            // gives ["a", "b"]. Labels that findProcessor does not resolve are skipped.
            val animators = animatorLabels.split("\\|".toRegex())
                .dropLastWhile { it.isEmpty() }
                .mapNotNull { Iconics.findProcessor(it) }
            // When any labels are present, the result of toAnimatedDrawable().processors(...) is
            // returned instead of baseBuilder.
            return baseBuilder.toAnimatedDrawable().processors(*animators.toTypedArray())
        }
        return baseBuilder
    }

    /**
     * -1 marks a missing attribute, so a real size of -1 px also reads as null.
     */
    private fun getDimensionOrNull(typedArray: TypedArray, index: Int): Int? {
        val value = typedArray.getDimensionPixelSize(index, -1)
        return if (value != -1) value else null
    }

    companion object
}
