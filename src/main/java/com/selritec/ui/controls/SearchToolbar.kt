/*
 * A toolbar that inflates a search field, a back button and a clear button into itself, and sends
 * the typed query to a fragment's document view. Construction hooks up text, focus and
 * editor-action handlers and click listeners, each given this toolbar. performSearch takes the
 * text, hands it to the search overlay of the owning fragment, records a tracking event and hides
 * the keyboard. If listener is null, performSearch only hides the keyboard.
 */
package com.selritec.ui.controls

import searchlisteners.FragmentSearchListener
import toolbarlisteners.SearchListener
import annotation.SearchToolbarClickListener
import annotation.SwpMenuListener
import app.search.EditorActionHandler
import app.search.FocusChangeHandler
import app.search.SearchTextWatcher
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.selritec.R
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SingleWorkFragment

class SearchToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs, 0) {

    val searchEditText: EditText
    val inputMethodManager: InputMethodManager
    private val backButton: View
    val clearButton: View
    var listener: SearchListener? = null

    init {
        inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val view = LayoutInflater.from(getContext()).inflate(R.layout.component_search_toolbar, this)

        // The !! calls throw NullPointerException at construction if the inflated layout lacks any
        // of these ids.
        searchEditText = view.findViewById(R.id.search_edit_text)!!
        backButton = view.findViewById(R.id.back_button)!!
        clearButton = view.findViewById(R.id.clear_button)!!

        // Each handler gets this toolbar, so it can reach the public fields and performSearch.
        // Back and clear share one listener class and differ only by the integer 0 or 1.
        searchEditText.addTextChangedListener(SearchTextWatcher(this, 1))
        searchEditText.onFocusChangeListener = FocusChangeHandler(this, 1)
        searchEditText.setOnEditorActionListener(EditorActionHandler(this, 1))
        backButton.setOnClickListener(SearchToolbarClickListener(this, 0))
        clearButton.setOnClickListener(SearchToolbarClickListener(this, 1))

        val drawable = context.getDrawable(R.drawable.ic_more_vert_white_24dp)
        overflowIcon = drawable

        val menuListener = SwpMenuListener(this, 0)
        setOnMenuItemClickListener(menuListener)
    }

    fun performSearch() {
        val text = searchEditText.text
        // Empty text ends the call before the keyboard is hidden, so the keyboard stays open and
        // no event is recorded.
        if (text.isEmpty()) return

        // Copied to a local so the null check holds for the mutable property.
        val currentListener = listener
        if (currentListener != null) {
            val query = text.toString()
            // The listener must be a FragmentSearchListener whose owner is a SingleWorkFragment.
            // Otherwise the casts throw ClassCastException.
            val fragment = (currentListener as FragmentSearchListener).owner as SingleWorkFragment
            val tabFragment = fragment.documentViewFragment
            if (tabFragment != null) {
                val searchOverlay = tabFragment.k_2
                if (searchOverlay != null) {
                    // Hand the query to the PDF viewer's search overlay and run it
                    searchOverlay.E = query
                    searchOverlay.m(-1)
                    searchOverlay.n()
                }
            }
            // Runs whenever documentViewFragment is set, even when the search overlay is null.
            fragment.documentViewFragment?.v1(true)
            // Recorded on every search that has a listener, even when no document view or overlay
            // received the query.
            fragment.eventRecorder.recordActionEvent(
                TrackingActionType.SWP_SEARCH_EXECUTE,
                TrackingActionTargetType.MENU_BUTTON,
                TrackingNavPage.SWP_PAPER,
                null,
                null,
                null,
                null,
                null
            )
        }
        // Runs with or without a listener, as long as the text was not empty.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    companion object {

        /**
         * Matches the defStyleAttr of 0 that the constructor passes to Toolbar.
         */
        const val DEFAULT_STYLE_ATTR = 0
    }
}
