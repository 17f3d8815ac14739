/*
 * Serves as both a task failure listener and a tab configuration strategy; the constructor's type
 * value chooses which message onFailure passes on.
 */
package app.ui.listeners
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.soldebex.pdf.controls.t2_2

/**
 * Shared callback implementation; [type] selects which behaviour each callback runs.
 */
class CallbackDispatcher(@JvmField val type: Int) :
    OnFailureListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Does nothing, whatever type is.
     */
    override fun onConfigureTab(arg0: TabLayout.Tab, arg1: Int) {
    }

    override fun onFailure(exception: Exception) {
        // Only 25 picks the token message; any other value gets the dynamic-link message.
        when (type) {
            25 -> t2_2.o(4, "getToken failed", exception)
            else -> t2_2.o(4, "getDynamicLink:onFailure", exception)
        }
    }
}
