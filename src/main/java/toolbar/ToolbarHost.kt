package toolbar

import android.app.Activity
import com.selritec.ui.fragments.ToolbarParameters

/** The activity's toolbar as the stacked screens see it: they hand it their title, menu and offset. */
interface ToolbarHost {
    val activity: Activity

    fun setToolbarParams(params: ToolbarParameters)
}
