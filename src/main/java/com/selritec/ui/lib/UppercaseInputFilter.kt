/*
 * A MigrationStepV20 validator that, when validation passes and an EditText is given, rewrites the
 * text in upper case using the default locale.
 */
package com.selritec.ui.lib

import android.widget.EditText
import java.util.Locale
import validation.MigrationStepV20

class UppercaseInputFilter(
    errorCode: Int
) : MigrationStepV20(errorCode) {

    private var wasUppercased = false

    override fun validate(input: String, target: EditText?, originalText: CharSequence?): Boolean {
        val isValid = super.validate(input, target, originalText)
        if (target != null && originalText != null) {
            // The flag makes the call that follows an uppercase rewrite skip rewriting and reset
            // the flag, so the text is not replaced again and again.
            if (isValid && !wasUppercased) {
                val uppercase = input.uppercase(Locale.getDefault())
                wasUppercased = uppercase.isNotEmpty()
                target.text.replace(0, input.length, uppercase)
            } else {
                wasUppercased = false
            }
        }
        return isValid
    }

}
