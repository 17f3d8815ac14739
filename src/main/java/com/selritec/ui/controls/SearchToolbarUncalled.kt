// Holds, verbatim, the part of SearchToolbar.performSearch that hands the query to the PDF viewer
// of a listener's DocumentFragment: nothing in the tree ever sets SearchToolbar.listener, so the
// block never ran, and DocumentFragment and DefaultEventLogger exist nowhere in the tree. The build
// never compiles *Uncalled.* files.

import com.selritec.managers.logging.DefaultEventLogger
import com.selritec.ui.fragments.DocumentFragment

        val currentListener = listener
        if (currentListener != null) {
            val query = text.toString()
            // The listener must be a FragmentSearchListener whose owner is a DocumentFragment.
            // Otherwise the casts throw ClassCastException.
            val fragment = (currentListener as FragmentSearchListener).owner as DocumentFragment
            val tabFragment = fragment.pdfTabFragment
            if (tabFragment != null) {
                val searchOverlay = tabFragment.k_2
                if (searchOverlay != null) {
                    // Hand the query to the PDF viewer's search overlay and run it
                    searchOverlay.E = query
                    searchOverlay.m(-1)
                    searchOverlay.n()
                }
            }
            // Runs whenever pdfTabFragment is set, even when the search overlay is null.
            fragment.pdfTabFragment?.v1(true)
            (fragment.getEventLogger() as DefaultEventLogger).trackAction(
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
