/*
 * Clears the controller's input field on click; kind 0 only clears it, and any other kind hides
 * the keyboard first.
 */
package app.search

import android.view.View

class ClickHandler(private val target: SearchInputController, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (this.kind != 0) {
            target.hideKeyboard()
            target.inputField.setText(null as String?)
        } else {
            target.inputField.setText(null as String?)
        }
    }
}
