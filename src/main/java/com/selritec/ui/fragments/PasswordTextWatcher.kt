/*
 * Reacts to edits of sign-in fields by mode. In mode 0, once the text is not blank, it resets the
 * horizontal offset of the show and hide password buttons to 0. Every other mode asks the owner to
 * refresh the sign-in button after each change.
 */
package com.selritec.ui.fragments

import android.text.Editable
import android.text.TextWatcher

@Suppress("EmptyMethod")
class PasswordTextWatcher(private val owner: EmailSignInFragment, private val mode: Int) : TextWatcher{

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                if (!s.isNullOrBlank()) {
                    owner.showPasswordButton.translationX = 0F
                    owner.hidePasswordButton.translationX = 0F
                }
            }
            else -> {}
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {}
            else -> {
                owner.updateSignInButtonState()
            }
        }
    }
}
