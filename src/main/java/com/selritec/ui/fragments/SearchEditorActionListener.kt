/*
 * Runs the email check in the fragment when the user presses Enter (on key release) or Done on the
 * search field's keyboard.
 */
package com.selritec.ui.fragments

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(
    private val searchInputField: TextView,
    private val searchFragment: EmailCheckFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (searchInputField.visibility != View.VISIBLE) {
            return true
        }

        // Enter arrives as IME_NULL with a key event; only its ACTION_UP triggers, so one press
        // checks once.
        val isKeyUpEvent = actionId == EditorInfo.IME_NULL && keyEvent?.action == KeyEvent.ACTION_UP
        val isDoneAction = actionId == EditorInfo.IME_ACTION_DONE

        if (isKeyUpEvent || isDoneAction) {
            searchFragment.checkEmail()
        }

        // Every action is reported as handled, even when the field is hidden.
        return true
    }
}
