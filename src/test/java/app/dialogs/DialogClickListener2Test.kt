package app.dialogs

import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Test

class DialogClickListener2Test {

    private class RecordingDialog : DialogInterface {
        val calls = mutableListOf<String>()
        override fun cancel() { calls += "cancel" }
        override fun dismiss() { calls += "dismiss" }
    }

    private fun click(action: Int): List<String> {
        val dialog = RecordingDialog()
        DialogClickListener2(action).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        return dialog.calls
    }

    @Test
    fun eachActionDismissesCancelsOrKeepsTheDialogOpen() {
        // the kit's default positive button and the bulk download "no" button close the dialog
        assertEquals(listOf("dismiss"), click(9))
        assertEquals(listOf("dismiss"), click(8))
        // the kit's default negative button cancels it
        assertEquals(listOf("cancel"), click(10))
        // the OK of the failure notice does nothing itself (an AlertDialog closes on its own)
        assertEquals(emptyList<String>(), click(4))
    }
}
