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
                // The cast is unchecked, so a mode that does not match the owner's type throws
                // ClassCastException here.
                val host = fragment as DocumentHostFragment
                // This runs only when a child attaches, so a viewer attached before the host has a
                // scrollListener never receives one.
                val listener = host.scrollListener ?: return
                (childFragment as? ScrollingViewerFragment)?.scrollListener = listener
            }
            1 -> {
                val workFragment = fragment as WorkDocumentFragment
                (childFragment as? DocumentHostFragment)?.let { host ->
                    workFragment.scrollChangeListener?.let { scrollListener ->
                        host.getScrollViewer()?.scrollListener = scrollListener
                        // The host keeps the listener too, so a scroll viewer attached to it later
                        // gets it through mode 0.
                        host.scrollListener = scrollListener
                    }
                    workFragment.tabHostListener?.let(host::S)
                }
                workFragment.toolbarChangedListener?.let { listener ->
                    (childFragment as? DocumentHostFragment)?.let { host ->
                        val m0 = host.m0
                        // When m0 exists the listener goes into its r; otherwise it is kept in w0.
                        if (m0 != null) m0.r.add(listener) else host.w0.add(listener)
                    }
                }
            }
            else -> {
                val singleWork = fragment as SingleWorkFragment
                (childFragment as? WorkDocumentFragment)?.let { workFragment ->
                    val closeCallback = singleWork.closeCallback
                    // Before the host is attached this is null, and only the field below is set;
                    // mode 1 hands that field to the host when it attaches.
                    workFragment.getDocumentHost()?.let { host ->
                        host.getScrollViewer()?.scrollListener = closeCallback
                        host.scrollListener = closeCallback
                    }
                    workFragment.scrollChangeListener = closeCallback

                    val searchCallback = singleWork.viewLifecycleObserver
                    // The previous toolbar listener is taken out of r and always out of w0, so
                    // re-attaching does not register two.
                    workFragment.toolbarChangedListener?.let { previous ->
                        workFragment.getDocumentHost()?.let { host ->
                            val m0 = host.m0
                            if (m0 != null) m0.r.remove(previous)
                            host.w0.remove(previous)
                        }
                    }
                    workFragment.getDocumentHost()?.let { host ->
                        val m0 = host.m0
                        if (m0 != null) m0.r.add(searchCallback) else host.w0.add(searchCallback)
                    }
                    // Kept so the next attach can remove exactly this listener.
                    workFragment.toolbarChangedListener = searchCallback

                    val tabCallback = singleWork.tabSelectListener
                    // The old tabHostListener leaves R before tabCallback goes to S, and the field
                    // then tracks tabCallback for the next swap.
                    workFragment.getDocumentHost()?.R?.remove(workFragment.tabHostListener)
                    workFragment.getDocumentHost()?.S(tabCallback)
                    workFragment.tabHostListener = tabCallback
                }
                (childFragment as? SWPSummariesFragment)?.listener = singleWork.pageChangeListener
            }
        }
    }
}
