/*
 * Handles clicks in a WorkCell according to kind, reading the current work at click time. Nothing
 * happens if no work is bound or the responder is null. Kinds 0 (title) and 1 (cover) report the
 * work's id through onIdChanged. Any other kind (the thumbnail) passes the first author's id,
 * converted with toInt, to onCountChanged.
 */
package app.feed.ui

import android.view.View

class WorkItemClickListener(val owner: WorkCell, val kind: Int) : View.OnClickListener {
    override fun onClick(item: View?) {
        when (kind) {
            0 -> {
                val work = owner.work
                if (work != null) {
                    val listener = owner.responder
                    listener?.onIdChanged(work.workId)
                }
            }

            1 -> {
                val work = owner.work
                if (work != null) {
                    val listener = owner.responder
                    listener?.onIdChanged(work.workId)
                }
            }

            else -> {
                val work = owner.work
                // The click is skipped when the author list is missing or empty, or when the first
                // author has no id.
                if (work != null && work.authors != null) {
                    val ref = work.authors?.getOrNull(0)
                    if (ref != null) {
                        val id = ref.id
                        if (id != null) {
                            val userId = id.toInt()
                            val listener = owner.responder
                            listener?.onCountChanged(userId)
                        }
                    }
                }
            }
        }
    }
}
