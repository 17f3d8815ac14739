package updates

import android.app.Activity
import android.content.DialogInterface

/** The forced-update prompt can't be skipped: cancelling it closes the screen. */
internal class ForcedUpdateCancelListener(private val activity: Activity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
