package theme

/**
 * The kit's theme settings that its views read: the primary colour (from [ThemeColors]) and a text colour for dialog buttons, -1 while none is set.
 */
class ThemeSettings private constructor() {
    @JvmField
    var textColor: Int = -1

    @JvmField
    var primaryColor: Int = ThemeColors.primaryColor()

    companion object {
        private val instance = ThemeSettings()

        @JvmStatic
        fun getInstance(): ThemeSettings = instance
    }
}
