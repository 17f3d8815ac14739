/*
 * Applies one update to a WorkSectionsAdapter, and kind sets what the input is. Kind 0 takes a
 * DataResult of works, kind 1 takes a list of work sections, and any other kind takes a user
 * profile. Each path stores its data on the adapter and then redraws the whole list. The two list
 * paths recalculate positions first, because the counts they set change where rows sit.
 */
package com.selritec.ui.fragments

import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Success
import com.selritec.ui.adapters.WorkSectionsAdapter
import kotlin.math.min
import app.academia.models.UserProfileModel
import app.academia.models.WorkSectionModel
import app.academia.models.WorkModel

internal class AdapterUpdateHandler(private val kind:Int, private val adapter: WorkSectionsAdapter) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val works = (p1 as DataResult<*>)

                // A result that is not Success leaves the adapter as it was.
                if(works is Success<*>) {
                    val workList = works.value as List<WorkModel>

                    adapter.workItems = workList
                    // The count is capped at three, so five works give 3 and two works give 2.
                    adapter.initialCount = min(3, workList.size)
                    adapter.recalculatePositions()
                    adapter.notifyDataSetChanged()
                }

                return Unit
            }
            1 -> {
                val work = (p1 as List<WorkSectionModel>)

                adapter.relatedWorks = work.map { it.work }
                adapter.visibleLimit = min(3, work.size)
                adapter.recalculatePositions()
                adapter.notifyDataSetChanged()
                return Unit
            }
            else -> {
                val profile = (p1 as UserProfileModel)

                adapter.headerItem = profile
                adapter.notifyDataSetChanged()
                return Unit
            }
        }
    }
}
