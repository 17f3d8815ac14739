package updates

import android.app.Activity
import android.content.DialogInterface
import com.selritec.ui.UpdateEventDialog

/** The optional-update prompt cancelled (back, or a tap outside): it is not shown again. */
internal class UpdateCancelListener(private val prompt: UpdateEventDialog, private val activity: Activity) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        prompt.markShown(activity)
    }
}
