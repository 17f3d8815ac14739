package tracking

import app.navigation.BackStackManager
import app.navigation2.CompositeAdapter
import responders.WorkClickResponder

/**
 * Opens the tapped work's page on [stackNavController]'s stack; the rows of a reader's activity
 * tabs ([kind] 1) report their works here.
 */
class ItemPageTracker(private val stackNavController: BackStackManager, private val kind: Int) : WorkClickResponder {
    override fun onWorkClicked(workId: Long) {
        stackNavController.navigate(CompositeAdapter.createWorkNavigation(workId, null))
    }
}
