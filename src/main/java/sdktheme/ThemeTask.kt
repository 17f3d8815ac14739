package sdktheme

import core.util.CoreUtils
import threading.ResultTask

/**
 * The "Instabug.getTheme" API task (CallbackAdapter.getColorTheme): reads the kit's colour theme on
 * the API executor.
 */
class ThemeTask(@JvmField val kind: Int) : ResultTask {
    override fun runForResult(): Any? = CoreUtils.getColorTheme()
}
