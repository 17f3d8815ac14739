/*
 * Turns a tap on a follow or unfollow button into a follow-state change on the owning holder's
 * view model, then records a matching tracking event that targets the user. The owner and value
 * are only cast when the click happens, not when the listener is built.
 */
package app.dispatch

import android.view.View
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage

/**
 * Click handler whose action is selected by [kind]: follow (0), unfollow (1) or option selection.
 */
class FollowClickListener(
    val owner: Any,
    val userId: Int,
    val value: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds other than 0 and 1 fall through with no effect; the casts below throw
        // ClassCastException if owner is not a FollowersViewHolder or value is not a
        // TrackingNavPage.
        when (kind) {
            0 -> {
                val holder = owner as FollowersViewHolder
                val page = value as TrackingNavPage
                // State is changed first, then the event is logged with userId widened to Long,
                // for example 42 becomes 42L; the recorder must be an EventLogger or the cast
                // fails.
                holder.followersViewModel.setFollowState(userId, true)
                (holder.eventRecorder as EventLogger).recordActionEvent(
                    TrackingActionType.FOLLOW,
                    TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                    page,
                    null,
                    null,
                    userId.toLong(),
                    null,
                    TrackingEntityType.USER,
                )
            }
            1 -> {
                val holder = owner as FollowersViewHolder
                val page = value as TrackingNavPage
                // Same path as kind 0, but passes false to clear the follow state and logs
                // UNFOLLOW.
                holder.followersViewModel.setFollowState(userId, false)
                (holder.eventRecorder as EventLogger).recordActionEvent(
                    TrackingActionType.UNFOLLOW,
                    TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                    page,
                    null,
                    null,
                    userId.toLong(),
                    null,
                    TrackingEntityType.USER,
                )
            }
        }
    }
}
