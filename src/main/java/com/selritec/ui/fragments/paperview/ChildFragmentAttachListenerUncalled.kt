// Holds, verbatim, the else branch of ChildFragmentAttachListener.onAttachFragment (the owner is a
// paper page): only the extra copy of the paper page, paperview/SingleWorkFragment.kt, builds the
// listener with that mode, and that copy stays out (README); the types the branch needs
// (paperview.SingleWorkFragment, SWPSummariesFragment) are that copy's. The build never compiles
// *Uncalled.* files.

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
