/*
 * Forwards each LiveData value to one of several updates on a WorkCellViewHolder, chosen by the
 * kind set at construction. Kind 0 passes a nullable citation count. Kinds 1 and 2 cast the value,
 * which throws if it has the wrong type, and then recompute action visibility. Any other kind
 * reads a DataResult of related works, refills the related adapter and shows or hides the second
 * tab.
 */
package app.feed.ui

import androidx.lifecycle.Observer
import app.academia.models.WorkModel
import com.selritec.dataSources.AttachmentDocumentItem
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Success

class LiveDataObserver(
    val owner: WorkCellViewHolder,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                owner.setCitationCount(value as Int?)
            }
            1 -> {
                value as Boolean
                owner.updateActionVisibility()
            }
            2 -> {
                value as AttachmentDocumentItem
                owner.updateActionVisibility()
            }
            else -> {
                var works: Collection<*>? = null
                val result = value as DataResult<*>
                // Any result that is not Success leaves works null, so the adapter is emptied.
                if (result is Success) {
                    works = result.value as List<WorkModel?>?
                }
                owner.relatedAdapter.apply {
                    items = works
                    notifyDataSetChanged()
                }
                val tabHost = owner.tabHost
                // A null list and an empty list both take the else branch, so tab index 1 shows
                // only when there is at least one related work.
                if (!works.isNullOrEmpty()) {
                        tabHost.tabWidget.getChildTabViewAt(1).visibility = 0
                } else {
                    tabHost.tabWidget.getChildTabViewAt(1).visibility = 8
                }
                owner.updateTabVisibility()
            }
        }
    }
}
