/*
 * Listens to text edits for several owners, with kind choosing the branch and the type target is
 * cast to. In onTextChanged, kind 0 drives a SearchInputController: it clears the view model on
 * empty text, toggles the icon, logs a search start when text appears after being empty, and
 * passes the text to every listener's filterQuery; kind 6 enables a dialog's positive button only
 * for non-empty text. In afterTextChanged, kind 1 pushes the toolbar's query into a document view,
 * kind 2 emits to an Rx subject, kind 4 shows a view for email-like text and kind 5 sends text
 * into a coroutine channel.
 */
package app.search

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.fragments.SingleWorkFragment
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import searchlisteners.FragmentSearchListener

class SearchTextWatcher(private val target: Any, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // SearchInputController: evaluate emptiness and dispatch
                val isEmpty = (text?.isEmpty() ?: true)
                val ctrl = target as SearchInputController

                // Notify with an empty query
                if (isEmpty) {
                    ctrl.viewModel?.onValueChanged("")
                }

                // Toggle inline search icon visibility on the controller's field
                ctrl.iconView.visibility = if (isEmpty) View.GONE else View.VISIBLE

                // Log start of search on non-emptiness transition
                if (ctrl.wasEmpty && !isEmpty) {
                    (ctrl.logger as EventLogger).recordActionEvent(
                        TrackingActionType.SEARCH_START,
                        TrackingActionTargetType.KEYBOARD,
                        TrackingNavPage.SEARCH,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
                // Storing this after the check makes the log fire only on an empty-to-non-empty
                // step: with wasEmpty true, typing a logs once, typing b after it does not, and
                // clearing then typing again logs again.
                ctrl.wasEmpty = isEmpty

                // Notify external listeners of current query text
                val queryText = text?.toString() ?: ""
                // filterQuery runs on every change, while submitQuery is sent only from the editor
                // action handler.
                for (listener in ctrl.listeners) {
                    listener.filterQuery(queryText)
                }
            }

            1, 2 -> {}

            6 -> {
                val button = (this.target as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                // text!! throws if null is passed; one character is enough to enable the button.
                val length = text!!.length
                button.setEnabled(length > 0)
            }

            4, 5 -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
            }

            1 -> {
                // The toolbar is cast before the listener check, so the clear button below updates
                // even when no listener is set.
                val toolbar = target as SearchToolbar
                val listener = toolbar.listener
                if (listener != null) {
                    val query = toolbar.searchEditText.text.toString()
                    // Assumes the listener is a FragmentSearchListener holding a SingleWorkFragment;
                    // otherwise the casts throw.
                    val fragment = (listener as FragmentSearchListener).owner as SingleWorkFragment

                    // documentViewFragment is read twice: once to call v1(false), then again to
                    // pass the query to setSearchQuery on k_2 when both are non-null.
                    val viewFragment = fragment.documentViewFragment
                    if (viewFragment != null) {
                        viewFragment.v1(false)
                    }
                    val currentViewFragment = fragment.documentViewFragment
                    if (currentViewFragment != null) {
                        val overlay = currentViewFragment.k_2
                        if (overlay != null) {
                            overlay.setSearchQuery(query)
                        }
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE.
                val showClearButton = s != null && s.length > 0
                toolbar.clearButton.setVisibility(if (showClearButton) 0 else 8)
            }

            2 -> {
                // Unchecked cast; s!! throws on null.
                val subject = this.target as io.reactivex.subjects.Subject<String>
                subject.onNext(s!!.toString())
            }

            4 -> {
                var z2 = false
                var visibility: Int

                if (s != null) {
                    val value = s.toString()
                    val regex = Regex(".+@.+\\..+")
                    if (regex.matches(value)) {
                        z2 = true
                    }

                    visibility = if (z2) View.VISIBLE else View.GONE
                } else {
                    visibility = View.GONE
                }

                (this.target as TextView).setVisibility(visibility)
            }

            3 -> {
            }

            5 -> {
                // Null text sends nothing; trySendBlocking waits while the channel's buffer is
                // full and returns a failed result instead of throwing once the channel is closed.
                val query = if (s == null) null else s.toString()
                if (query == null) {
                    return
                }

                (this.target as ProducerScope<String>).trySendBlocking(query)
            }

            else -> {
            }
        }
    }
}
