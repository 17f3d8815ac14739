package searchlisteners

import androidx.fragment.app.Fragment
import toolbarlisteners.SearchListener

/**
 * The listener of the search toolbar in [owner]'s header, the paper page's (the page builds it
 * with [kind] 22). The toolbar's handlers find the paper page through it and search in its
 * document: typing (SearchTextWatcher kind 1), Enter (SearchToolbar.performSearch), the match-case
 * and whole-word options (SwpMenuListener kind 0), clear and back (SearchToolbarClickListener).
 */
class FragmentSearchListener(val owner: Fragment, val kind: Int) : SearchListener
