package annotation

import android.view.View
import searchlisteners.FragmentSearchListener
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.fragments.SingleWorkFragment

/**
 * [View.OnClickListener] for the buttons of a [SearchToolbar].
 *
 * [kind] selects which click action to perform:
 *  0 -> resets the listener's document view and hides the soft keyboard
 *  1 -> clears the query text and resets the document's find-text state
 */
class SearchToolbarClickListener(
    val toolbar: SearchToolbar,
    val kind: Int
) : View.OnClickListener {

    /**
     * Every kind other than 0 takes the clear branch.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // With no listener set, only the keyboard is hidden.
                toolbar.listener?.let {
                    // The casts throw if the listener is not a FragmentSearchListener whose owner
                    // is a SingleWorkFragment.
                    SingleWorkFragment.resetDocumentView(
                        (it as FragmentSearchListener).owner as SingleWorkFragment)
                }
                val windowToken = toolbar.searchEditText.windowToken
                toolbar.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
            else -> {
                // The null cast selects the CharSequence overload of setText.
                toolbar.searchEditText.setText(null as CharSequence?)
                toolbar.listener?.let {
                    val fragment = (it as FragmentSearchListener).owner as SingleWorkFragment
                    // Each ?. stops quietly at the first null; v1(false) still runs when only k_2 or
                    // x is null.
                    fragment.documentViewFragment?.k_2?.x?.S()
                    fragment.documentViewFragment?.v1(false)
                }
            }
        }
    }
}
