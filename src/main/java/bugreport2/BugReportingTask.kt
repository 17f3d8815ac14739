/*
 * Runnable that performs one of three bug-reporting UI actions on a ReportingOwner, chosen by the
 * integer tag fixed at construction. Tag 0 runs the owner's showTask, records the current time as
 * ReportingConfig.lastModalTime and sets the BugPlugin state to 1. Tag 1 runs hideTask and sets
 * the state back to 0.
 */
package bugreport2

import actions.TaskRunner
import android.content.Context
import android.content.Intent
import com.instabug.bug.BugPlugin
import com.instabug.bug.proactivereporting.ui.ProactiveReportingDialogActivity
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.core.plugin.e
import app.reporting.ReportingConfig

class BugReportingTask(@JvmField val _instance: ReportingOwner, @JvmField val _tag: Int) : Runnable {
    override fun run() {
        // 0 and 1 update the bug plugin state; any other tag opens the reporting screen from the proactive dialog
        when (_tag) {
            0 -> {
                val instance = _instance

                TaskRunner.run(instance.showTask)

                ReportingConfig.lastModalTime = System.currentTimeMillis()

                val plugin = e.a(BugPlugin::class.java)

                // The type check skips the state change when the lookup gives no BugPlugin, but
                // showTask has already run by then.
                if(plugin is BugPlugin) {

                    plugin.setState(1)
                }
            }
            1 -> {
                val instance = _instance

                TaskRunner.run(instance.hideTask)

                val plugin = e.a(BugPlugin::class.java)

                if(plugin is BugPlugin){

                    plugin.setState(0)
                }
            }
            else -> {
                val presenter = _instance

                val view = presenter.viewReference?.get()

                if (view != null) {

                    // This cast throws ClassCastException if the held view is not a
                    // ProactiveReportingDialogActivity.
                    val context: Context = view as ProactiveReportingDialogActivity

                    val intent = Intent(context, ReportingContainerActivity::class.java)
                    intent.putExtra("com.instabug.library.process", 164)
                    // Assigning flags replaces any existing ones, so NO_ANIMATION has to be added
                    // after this line.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    context.startActivity(intent)
                }

                // The reference is read a second time, so t() is called only if the view is still
                // reachable, whether or not the activity above was started.
                val dialogView = presenter.viewReference?.get()

                if (dialogView != null) {

                    (dialogView as ProactiveReportingDialogActivity).t()
                }
            }
        }
    }
}
