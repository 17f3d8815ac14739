/*
 * Forms a two-step chain: a WorkDocumentFragment passes its listeners to an attaching
 * DocumentHostFragment, and that host, registered in mode 0, passes its scrollListener on to each
 * ScrollingViewerFragment that attaches under it. Listeners are copied only when the child
 * attaches, so they must be set on the owner before then; any mode other than 0 or 1 does nothing.
 */
package com.selritec.ui.fragments.paperview

import com.selritec.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

// Hands the owning fragment's listeners to child fragments as they attach.
// mode 0: owner is a DocumentHostFragment, 1: a WorkDocumentFragment, otherwise a SingleWorkFragment.
class ChildFragmentAttachListener(
    val fragment: Fragment,
    val mode: Int,
) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, childFragment: Fragment) {
        when (mode) {
            0 -> {
                // The cast throws if mode does not match the owner's real type; a host with no
                // scrollListener leaves the child as it is.
                val host = fragment as DocumentHostFragment
                val listener = host.scrollListener ?: return
                (childFragment as? ScrollingViewerFragment)?.scrollListener = listener
            }
            1 -> {
                val workFragment = fragment as WorkDocumentFragment
                (childFragment as? DocumentHostFragment)?.let { host ->
                    workFragment.scrollChangeListener?.let { scrollListener ->
                        host.getScrollViewer()?.scrollListener = scrollListener
                        // Kept on the host as well, so a viewer that attaches to the host later
                        // still gets it through mode 0.
                        host.scrollListener = scrollListener
                    }
                    // Passes tabHostListener to the host's S only when it is set.
                    workFragment.tabHostListener?.let(host::S)
                }
                workFragment.toolbarChangedListener?.let { listener ->
                    (childFragment as? DocumentHostFragment)?.let { host ->
                        val m0 = host.m0
                        if (m0 != null) m0.r.add(listener) else host.w0.add(listener)
                    }
                }
            }
        }
    }
}
