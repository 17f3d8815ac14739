package searchlisteners

import androidx.fragment.app.Fragment
import toolbarlisteners.SearchListener

/** A search toolbar's listener that searches in the document of [owner], the paper's screen. */
class FragmentSearchListener(val owner: Fragment) : SearchListener
