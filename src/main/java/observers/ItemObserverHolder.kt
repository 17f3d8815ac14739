/*
 * Turns a change in an interest's follow selection into a repository update and a tracking event.
 * onSelectionChanged reaches the repository through the adapter's followed-interest view model, so
 * the adapter must hold one before any tap. The interest id goes both into the event's JSON
 * payload and in as its first entity id.
 */
package observers

import app.academia.models.ResearchInterestModel
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.ResearchInterestFollowInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.ResearchInterestAdapter
import com.selritec.ui.responders.SelectionListener

/**
 * The follow buttons of the research interest drawer's list ([kind] 12, the only kind): follows or
 * unfollows the interest through the repository, then records the action.
 */
class ItemObserverHolder(
    private val kind: Int,
    private val adapter: ResearchInterestAdapter,
    private val logger: LoggingCallbacks
) : SelectionListener {
    /**
     * The new selection is handed to toggleInterest as it is, and it also picks RI_FOLLOWED or
     * RI_UNFOLLOWED for the event.
     */
    override fun onSelectionChanged(model: ResearchInterestModel, selected: Boolean) {
        adapter.followedRIViewModel.researchInterestRepository.toggleInterest(model, selected)
        // The event is recorded only after toggleInterest returns, so an exception there logs
        // nothing.
        logger.recordActionEvent(
            if (selected) TrackingActionType.RI_FOLLOWED else TrackingActionType.RI_UNFOLLOWED,
            TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            TrackingNavPage.RI_DRAWER,
            ResearchInterestFollowInfo(model.id).toJsonObject(),
            entityId1 = model.id.toLong(),
            entityType = TrackingEntityType.REASEARCH_INTEREST
        )
    }
}
