/*
 * Handles two kinds of click. For a followers row it passes its stored position to the holder's
 * stack navigator, and modes 0, 1 and 2 all take that same path. For a work sections list it
 * raises the number of entries a section shows by five, then recomputes positions and redraws.
 */
package app.dispatch

import android.view.View
import com.selritec.ui.adapters.WorkSectionsAdapter

/**
 * Modes 0 to 2 forward the position to a [FollowersViewHolder]; mode 3 shows five more
 * items in a section of a [WorkSectionsAdapter].
 */
class CounterClickListener private constructor(
    private val position: Int,
    private val host: Any?,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Any mode other than 0, 1 or 2 passed here reaches the adapter branch and fails its cast.
     */
    constructor(holder: FollowersViewHolder, position: Int, mode: Int) : this(position, holder, mode)

    constructor(position: Int, target: WorkSectionsAdapter) : this(position, target, 3)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val holder = host as FollowersViewHolder
                holder.stackNavigator.onAction(position)
            }
            1 -> {
                val holder = host as FollowersViewHolder
                holder.stackNavigator.onAction(position)
            }
            2 -> {
                val holder = host as FollowersViewHolder
                holder.stackNavigator.onAction(position)
            }
            else -> {
                val adapter = host as WorkSectionsAdapter
                val secondSectionPosition = adapter.secondSectionPosition
                // The second section grows initialCount up to workItems.size, and any other
                // position grows visibleLimit up to the size of relatedWorks: a limit of 8 with 10
                // related works becomes 10.
                if (position == secondSectionPosition) {
                    adapter.initialCount = Math.min(
                        adapter.workItems.size,
                        adapter.initialCount + 5
                    )
                } else {
                    adapter.visibleLimit = Math.min(
                        (adapter.relatedWorks as List<*>).size,
                        adapter.visibleLimit + 5
                    )
                }
                adapter.recalculatePositions()
                adapter.notifyDataSetChanged()
            }
        }
    }
}
