package updates

import android.app.Activity
import android.content.DialogInterface
import com.selritec.ui.UpdateEventDialog

/** "No thanks" on the optional-update prompt: the prompt is not shown again. */
internal class NoThanksClickListener(private val prompt: UpdateEventDialog, private val activity: Activity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        prompt.markShown(activity)
    }
}
