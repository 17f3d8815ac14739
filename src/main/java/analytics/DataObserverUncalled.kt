// Holds, verbatim, the else branch of DataObserver: nothing constructs it (AnalyticsState passes
// kind 0) and its classes (ItemAdapter, PdfPackageFragment) exist nowhere in the tree. The build never
// compiles *Uncalled.* files.

import com.selritec.ui.fragments.ItemAdapter
import com.selritec.ui.fragments.PdfPackageFragment

            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<Any>
                val adapter = owner as ItemAdapter
                val fragment = argument as PdfPackageFragment
                adapter.items = items
                adapter.notifyDataSetChanged()
                val isEmpty = items.isEmpty()
                // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of panel and list is shown.
                fragment.emptyPanel.visibility = (if (isEmpty) 0 else 8)
                fragment.recyclerView.visibility = (if (isEmpty) 8 else 0)
                if (isEmpty) {
                    androidx.fragment.app.u_2.w(
                        "Unexpected empty collection",
                        "Unexpected empty collection",
                    )
                }
                return
            }
