// Stand-in for com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome (the iconics
// fontawesome-typeface library), written for this project: that library is not served here. An
// ITypeface (iconics-core 5.3.0) with the one icon the app uses, faw_database, drawn from the
// Font Awesome 4.7.0 font of Debian's fonts-font-awesome package (SIL OFL 1.1), which the app
// carries as res/font/fontawesome_font_v4_7_0.ttf; the font resource is looked up by name, since
// a library class can't refer to the app's R.
package com.mikepenz.iconics.typeface.library.fontawesome

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.IconicsHolder

object FontAwesome : ITypeface {

    private const val FONT_RESOURCE_NAME = "fontawesome_font_v4_7_0"

    override val fontRes: Int
        get() {
            val context = IconicsHolder.applicationContext
            return context.resources.getIdentifier(FONT_RESOURCE_NAME, "font", context.packageName)
        }

    override val characters: Map<String, Char> by lazy {
        Icon.values().associate { it.name to it.character }
    }

    override val mappingPrefix: String
        get() = "faw"

    override val fontName: String
        get() = "Font Awesome"

    override val version: String
        get() = "4.7.0"

    override val iconCount: Int
        get() = characters.size

    override val icons: List<String>
        get() = characters.keys.toList()

    override val author: String
        get() = "Dave Gandy"

    override val url: String
        get() = "https://fontawesome.com/"

    override val description: String
        get() = "Font Awesome 4.7.0 icon font"

    override val license: String
        get() = "SIL OFL 1.1"

    override val licenseUrl: String
        get() = "http://scripts.sil.org/OFL"

    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        // Only this icon is defined in this stub, unlike the Font Awesome typeface library, which
        // maps every icon of the font; any other faw_ key makes getIcon throw
        // IllegalArgumentException from Icon.valueOf.
        faw_database('\uf1c0');

        override val typeface: ITypeface by lazy { FontAwesome }
    }
}
