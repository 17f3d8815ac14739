package theme

import android.graphics.Color

/** The kit's theme colours; the primary one can be set by the app. */
object ThemeColors {
    @JvmStatic
    var primary: Int = Color.parseColor("#1D82DC")

    @JvmStatic
    fun primaryColor(): Int = primary
}
