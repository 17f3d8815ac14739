package app.util

import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.ui.adapters.PagedSearchAdapter
import com.selritec.viewModels.FollowViewModel

/**
 * Shared listener whose [kind] selects its role. Kind 11 (the one role written so far) is the
 * follow button of a person in the people search results: [owner] is the PagedSearchAdapter and
 * [value] its FollowViewModel. It is called with the person's id and true to follow, false to
 * unfollow; the follow state changes before the event is recorded.
 */
class FeedbackOptionListener(private val kind: Int, private val owner: Any, private val value: Any) : (Int, Boolean) -> Unit {
    override fun invoke(userId: Int, follow: Boolean) {
        val adapter = owner as PagedSearchAdapter
        (value as FollowViewModel).setFollowState(userId, follow)
        (adapter.logger as EventLogger).recordActionEvent(
            if (follow) TrackingActionType.FOLLOW else TrackingActionType.UNFOLLOW,
            TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            adapter.navPage,
            null,
            null,
            userId.toLong(),
            null,
            TrackingEntityType.USER,
        )
    }
}
