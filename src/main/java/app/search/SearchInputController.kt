package app.search

import com.selritec.viewModels.SearchQueryListener
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.viewModels.StringCallback
import java.util.LinkedHashSet

/**
 * All listeners are installed in init, so constructing the controller is enough to activate the
 * field.
 */
class SearchInputController(
    val inputField: EditText,
    val iconView: ImageView,
    val clearButton: TextView,
    val container: View,
    val logger: LoggingCallbacks
) {
    val inputMethodManager = inputField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    var viewModel: StringCallback? = null

    /**
     * Insertion-ordered with no duplicates, so each listener is told once, in the order added.
     */
    val listeners = LinkedHashSet<SearchQueryListener>()

    /**
     * Starts true so the first typed character logs a search start.
     */
    var wasEmpty = true

    init {
        // Watch text changes to toggle the search icon and propagate queries
        inputField.addTextChangedListener(SearchTextWatcher(this, 0))

        // Show/hide clear button based on focus
        inputField.setOnFocusChangeListener(FocusChangeHandler(this, 0))

        // Clear text when tapping the inline search icon
        iconView.setOnClickListener(ClickHandler(this, 0))

        // Clear text and dismiss keyboard when pressing the clear button
        clearButton.setOnClickListener(ClickHandler(this, 1))

        // Run the search and close the keyboard when the user presses the keyboard search action
        inputField.setOnEditorActionListener(EditorActionHandler(this, 0))
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputField.windowToken, 0)
        inputField.clearFocus()
    }

    fun setSearchVisible(visible: Boolean) {
        if (!visible) {
            // These stay INVISIBLE to keep their layout space, while the clear button is GONE.
            inputField.visibility = View.INVISIBLE
            container.visibility = View.INVISIBLE
            iconView.visibility = View.INVISIBLE
            clearButton.visibility = View.GONE
        } else {
            inputField.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
            clearButton.visibility = if (inputField.hasFocus()) View.VISIBLE else View.GONE

            // Matches the text watcher: an empty field re-sends an empty query and hides the icon.
            val isEmpty = inputField.text.isEmpty()
            if (isEmpty) {
                viewModel?.onValueChanged("")
            }
            iconView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }
}
