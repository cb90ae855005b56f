package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import com.mikepenz.iconics.f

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
     * @return f based on attributes
     */
    fun createDefaultIcon(): f {
        // Passing null makes buildIcon start from a new f built from res and theme.
        return buildIcon(builder = null, applySize = false, resetBuilder = true)
    }

    /**
     * Applies attribute styling to a copy of the provided f, or to a new one if it is null.
     *
     * @param builder The f to style
     * @return f with attributes applied
     */
    fun createIcon(builder: f?): f {
        return buildIcon(builder, applySize = false, resetBuilder = true)
    }

    /**
     * Applies attribute styling directly to the provided f.
     *
     * @param icon The f to style
     * @return f with attributes applied
     */
    fun styleIcon(icon: f): f {
        return buildIcon(icon, applySize = false, resetBuilder = false)
    }

    private fun orNewBuilder(builder: f?, resources: Resources, theme: Resources.Theme?): f {
        return builder ?: f(resources, theme)
    }

    private fun buildIcon(
        builder: f?,
        applySize: Boolean,
        resetBuilder: Boolean
    ): f {
        // With resetBuilder set, styling goes onto the result of the caller's d() rather than the
        // caller's f. A null builder stays null, so a new f is made on the next line.
        val resolvedBuilder =
            if (resetBuilder) builder?.d() else builder
        val baseBuilder = orNewBuilder(resolvedBuilder, res, theme)

        baseBuilder.a {
            typedArray.getString(colorResId)?.takeIf { it.isNotEmpty() }?.let { colorHex ->
                com.mikepenz.iconics.utils.c.c(this, colorHex)
            }

            typedArray.getColorStateList(tintResId)?.let { z(it) }

            getDimensionOrNull(typedArray, sizeResId)?.let { com.mikepenz.iconics.utils.c.i(this, it) }
            getDimensionOrNull(typedArray, widthResId)?.let { L(it) }

            if (applySize) {
                getDimensionOrNull(typedArray, sizeXResId)?.let { H(it) }
                getDimensionOrNull(typedArray, sizeYResId)?.let { I(it) }
            }

            typedArray.getColorStateList(strokeColorResId)?.let { B(it) }
            getDimensionOrNull(typedArray, backgroundResId)?.let { C(it) }
            typedArray.getColorStateList(paddingResId)?.let { w(it) }
            getDimensionOrNull(typedArray, outlineResId)?.let { com.mikepenz.iconics.utils.c.g(this, it) }
            typedArray.getColorStateList(shadowResId)?.let { x(it) }
            getDimensionOrNull(typedArray, rotationResId)?.let { y(it) }

            // These four values are applied as one group. If any of them is missing, none is
            // applied.
            val cornerRadius = getDimensionOrNull(typedArray, cornerResId)
            val contourWidth = getDimensionOrNull(typedArray, animResId)
            val contourInset = getDimensionOrNull(typedArray, animDurationResId)
            // MIN_VALUE marks an absent color, since every other int is a possible color. A color
            // whose value is exactly MIN_VALUE is treated as absent.
            val strokeStyle = typedArray.getColor(styleResId, Integer.MIN_VALUE)
            if (cornerRadius != null && contourWidth != null && contourInset != null && strokeStyle != Integer.MIN_VALUE) {
                b {
                    S(cornerRadius)
                    Q(contourWidth)
                    R(contourInset)
                    P(strokeStyle)
                }
            }

            // v is always called. A missing attribute passes false.
            v(typedArray.getBoolean(alphaResId, false))
        }

        val animatorLabels = typedArray.getString(animatorNamesResId)
        if (!animatorLabels.isNullOrBlank()) {
            // The split is on a literal '|', and trailing empty pieces are dropped, so "a|b|"
            // gives ["a", "b"]. Labels that a.c does not resolve are skipped.
            val animators = animatorLabels.split("\\|".toRegex())
                .dropLastWhile { it.isEmpty() }
                .mapNotNull { com.mikepenz.iconics.a.c(it) }
            // When any labels are present, the result of Z().h0(...) is returned instead of
            // baseBuilder.
            return baseBuilder.Z().h0(*animators.toTypedArray())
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
