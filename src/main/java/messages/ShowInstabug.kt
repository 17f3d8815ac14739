package messages

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Shows a message the user must acknowledge, such as an account problem that support has to
 * resolve; the title heads it when given.
 */
fun Activity.showInstabug(message: String, title: String? = null) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
