/*
 * Focus handler for the email sign-in fields, with behavior chosen by the mode. Mode 0, on gaining
 * focus, installs the fragment's alternate listener and centers the field. Other modes, on losing
 * focus, reinstall the regular listener and flag a blank EditText as required.
 */
package com.selritec.ui.fragments

import android.view.View
import android.widget.EditText
import com.selritec.R

/** OnFocusChangeListener that marks empty fields as required once they lose focus. */
class FocusChangeListener(
    val fragment: EmailSignInFragment,
    val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                if (hasFocus) {
                    // Replacing the view's own listener routes this field's next focus change to
                    // fieldFocusListenerAlt instead of this handler.
                    view.onFocusChangeListener = fragment.fieldFocusListenerAlt
                    fragment.scrollIntoCenter(view)
                }
            }
            else -> {
                if (!hasFocus) {
                    view.onFocusChangeListener = fragment.fieldFocusListener
                    if (view is EditText && view.text.isBlank()) {
                        if (view == fragment.passwordEdit) {
                            // For a blank password field both toggle buttons shift horizontally by
                            // the same dimension, so they stay aligned with each other.
                            val w = fragment.resources.getDimension(R.dimen.text_hint_show_password_distance_authentication)
                            fragment.showPasswordButton.translationX = w
                            fragment.hidePasswordButton.translationX = w
                        }
                        view.error = fragment.getString(R.string.input_hint_required_authentication)
                    }
                }
            }
        }
    }
}
