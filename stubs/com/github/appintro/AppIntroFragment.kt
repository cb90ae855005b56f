// Stand-in for com.github.appintro.AppIntroFragment (the AppIntro 6 library), written for this
// project: AppIntro is not served here. A slide built in code, without layout resources: the
// title, the image and the description one under the other on the background drawable, in the
// given fonts.
package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

/**
 * newInstance here lacks the library's backgroundColor, titleColor and descriptionColor
 * parameters, so the text is always white. In the library those three come straight after
 * imageDrawable. A positional call that passes more than the image therefore lands on different
 * parameters here than in AppIntro.
 */
class AppIntroFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val args = arguments ?: Bundle()
        val padding = dp(24f)

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(padding, padding, padding, padding)
        val background = args.getInt(ARG_BACKGROUND_DRAWABLE)
        if (background != 0) {
            root.setBackgroundResource(background)
        }

        val title = TextView(context)
        title.text = args.getCharSequence(ARG_TITLE)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.WHITE)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        applyFont(title, args.getInt(ARG_TITLE_TYPEFACE_RES))
        root.addView(title, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.adjustViewBounds = true
        val imageDrawable = args.getInt(ARG_IMAGE_DRAWABLE)
        if (imageDrawable != 0) {
            image.setImageResource(imageDrawable)
        }
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val description = TextView(context)
        description.text = args.getCharSequence(ARG_DESCRIPTION)
        description.gravity = Gravity.CENTER
        description.setTextColor(Color.WHITE)
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        applyFont(description, args.getInt(ARG_DESCRIPTION_TYPEFACE_RES))
        root.addView(description, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    private fun applyFont(view: TextView, @FontRes fontRes: Int) {
        if (fontRes != 0) {
            ResourcesCompat.getFont(view.context, fontRes)?.let { view.typeface = it }
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "desc"
        private const val ARG_IMAGE_DRAWABLE = "drawable"
        private const val ARG_TITLE_TYPEFACE_RES = "title_typeface_res"
        private const val ARG_DESCRIPTION_TYPEFACE_RES = "desc_typeface_res"
        private const val ARG_BACKGROUND_DRAWABLE = "bg_drawable"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: CharSequence? = null,
            description: CharSequence? = null,
            @DrawableRes imageDrawable: Int = 0,
            @FontRes titleTypefaceFontRes: Int = 0,
            @FontRes descriptionTypefaceFontRes: Int = 0,
            @DrawableRes backgroundDrawable: Int = 0
        ): AppIntroFragment {
            val fragment = AppIntroFragment()
            val args = Bundle()
            args.putCharSequence(ARG_TITLE, title)
            args.putCharSequence(ARG_DESCRIPTION, description)
            args.putInt(ARG_IMAGE_DRAWABLE, imageDrawable)
            args.putInt(ARG_TITLE_TYPEFACE_RES, titleTypefaceFontRes)
            args.putInt(ARG_DESCRIPTION_TYPEFACE_RES, descriptionTypefaceFontRes)
            args.putInt(ARG_BACKGROUND_DRAWABLE, backgroundDrawable)
            fragment.arguments = args
            return fragment
        }
    }
}
