package dialogs

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout

/** A dialog of options; a tap on its [panel] goes to the panel's listener. */
class OptionsDialog(context: Context) : Dialog(context) {
    /** The view holding the options; [listener] runs when one is picked. */
    class Panel(context: Context) : LinearLayout(context) {
        var listener: Runnable? = null

        init {
            orientation = VERTICAL
            setOnClickListener { listener?.run() }
        }
    }

    val panel: Panel? = Panel(context).also { setContentView(it) }
}
