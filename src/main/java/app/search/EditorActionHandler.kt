/*
 * Handles the keyboard's editor action for several screens. Kind picks the branch and the type
 * that target is cast to, so a mismatched pair throws ClassCastException. Kind 0 runs a search on
 * a SearchInputController: it pushes the field's text to the view model, hides the keyboard, logs
 * a keyboard search, then hands the text to the other registered listeners. Kinds 1, 3 and the
 * remainder react only to a key-up event or one matching IME action. Kind 2 passes hostNameEdit's
 * text to changeHostName. Every branch returns true, so the event always counts as consumed.
 */
package app.search

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.DeveloperActivity
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.fragments.CreateAccountFragment
import com.selritec.ui.fragments.EmailSignInFragment

class EditorActionHandler(private val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (this.kind != 0) {
            when (kind) {
                1 -> {
                    val toolbar = this.target as SearchToolbar
                    // actionId 0 with event action 1 (KeyEvent.ACTION_UP) is a key release, and 3
                    // is IME_ACTION_SEARCH; event!! throws when actionId is 0 and no event comes
                    // with it.
                    if ((actionId == 0 && event!!.action == 1) || actionId == 3) {
                        toolbar.performSearch()
                    }
                }

                // Runs on any editor action, without checking actionId or event.
                2 -> {
                    (this.target as DeveloperActivity).changeHostName(
                        (this.target as DeveloperActivity).hostNameEdit.getText().toString()
                    )
                }

                3 -> {
                    val fragment = this.target as CreateAccountFragment
                    // Submits only while the button is visible; actionId 6 is IME_ACTION_DONE.
                    if (fragment.createAccountButton.getVisibility() == View.VISIBLE && ((actionId == 0 && event!!.action == 1) || actionId == 6)) {
                        fragment.createAccount()
                    }
                }

                else -> {
                    // Also reached by any kind above 3.
                    val fragment = this.target as EmailSignInFragment
                    if (fragment.signInButton.getVisibility() == View.VISIBLE && ((actionId == 0 && event!!.action == 1) || actionId == 6)) {
                        fragment.signInWithEmail()
                    }
                }
            }
            return true
        } else {
            val controller = this.target as SearchInputController

            val queryValue = controller.inputField.text.toString()
            // The view model hears the text before the keyboard closes and before other listeners
            // run.
            val stringCallback = controller.viewModel
            if (stringCallback != null) {
                stringCallback.onValueChanged(queryValue)
            }

            // Close the keyboard and notify search submission
            controller.hideKeyboard()
            val logger = controller.logger as EventLogger
            logger.recordActionEvent(
                TrackingActionType.SEARCH_EXECUTE,
                TrackingActionTargetType.KEYBOARD,
                TrackingNavPage.SEARCH,
                null,
                null,
                null,
                null,
                null
            )
            val externalListeners = controller.listeners
            // Skips any listener equal to viewModel, which already got this text through
            // onValueChanged above.
            for (listener in externalListeners.filter { it != controller.viewModel }) {
                listener.submitQuery(queryValue)
            }
            return true
        }
    }
}
