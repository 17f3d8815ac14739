/*
 * Reacts to focus changes for several views, picking the behavior by kind. Kind 0 shows the
 * controller's clear button only while its field has focus, kind 1 asks for the soft keyboard on
 * gaining focus, kind 4 scrolls a sign-up field into view on focus and checks it for blank text on
 * focus loss, and kind 5 scrolls a ScrollView target to the focused view. Kinds 2, 3 and others do
 * nothing.
 */
package app.search

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import com.selritec.R
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.fragments.CreateAccountFragment

/**
 * Kind picks the branch and fixes which type target is cast to, so a mismatched pair throws
 * ClassCastException. Kinds 0, 1, 4 and 5 are the app's.
 */
class FocusChangeHandler(private val target: Any, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        when (this.kind) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            0 -> {
                (this.target as SearchInputController).clearButton.setVisibility(if (hasFocus) 0 else 8)
            }

            1 -> {
                val toolbar = this.target as SearchToolbar
                if (hasFocus) {
                    // The second argument 1 is InputMethodManager.HIDE_IMPLICIT_ONLY.
                    toolbar.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1)
                }
            }

            4 -> {
                val fragment = this.target as CreateAccountFragment
                if (hasFocus) {
                    fragment.scrollToView(view!!)
                } else {
                    val passwordEdit = fragment.passwordEdit
                    // Views that are not an EditText skip the blank check and go straight to the
                    // margin reset.
                    val isPasswordField = view == passwordEdit
                    if (view is EditText) {
                        val text = view.text
                        // A blank field gets the error and returns early, so the margin reset to 0
                        // runs only for non-blank text; a blank password field instead gets
                        // padding_large as end margin.
                        if (text.isBlank()) {
                            if (isPasswordField) {
                                fragment.setPasswordButtonsMarginEnd(fragment.resources.getDimensionPixelSize(R.dimen.padding_large))
                            }
                            view.error = fragment.getString(R.string.validation_password_incomplete)
                            return
                        }
                    }
                    if (isPasswordField) {
                        fragment.setPasswordButtonsMarginEnd(0)
                    }
                }
            }

            5 -> {
                val view2 = this.target as View
                if (hasFocus) {
                    // If target is not a ScrollView the as? cast gives null and nothing scrolls;
                    // getY() is measured from the view's parent.
                    val scrollView = view2 as? ScrollView
                    scrollView?.smoothScrollTo(0, view!!.getY().toInt())
                    return
                } else {
                    return
                }
            }

        }
    }
}
