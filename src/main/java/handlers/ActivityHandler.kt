package handlers

import android.app.Activity
import android.view.View
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.MainActivityRunnable
import com.selritec.ui.fragments.ToolbarMenu
import com.selritec.ui.fragments.ToolbarParameters
import toolbar.ToolbarHost

/**
 * MainActivity's toolbar as the stacked screens see it: each screen hands over its title, menu,
 * bar offset and whether it shows full screen (without the toolbar and the bottom navigation).
 */
class ActivityHandler(private val owner: MainActivity, private val kind: Int) : ToolbarHost {

    override val activity: Activity
        get() = owner

    override fun setToolbarParams(params: ToolbarParameters) {
        owner.titleView.text = params.title
        owner.optionsMenu = params.menu?.let { ToolbarMenu(it, params.menuClickListener) }
        owner.invalidateOptionsMenu()
        owner.shouldShowNav = !params.fullscreen
        if (params.fullscreen) {
            MainActivityRunnable(owner, 0).run()
            MainActivityRunnable(owner, 1).run()
        } else {
            owner.toolbar.visibility = View.VISIBLE
            owner.navFrame.visibility = View.VISIBLE
            MainActivityRunnable(owner, 3).run()
        }
        MainActivity.applyBarOffset(owner, params.offset)
    }
}
