package history

import android.view.View
import app.academia.models.NotificationModel
import feed.ActivityCardViewHolder

/**
 * Taps on a row of a history list. [kind] 0: a reader's event; [first] is the work's id and
 * [second] the [ReaderEventViewHolder], whose responder opens the work. 13: a card of the activity
 * feed; [first] is the [ActivityCardViewHolder], whose listener gets [second], the notification.
 */
class ItemClickListener(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val workId = first as Long? ?: return
                (second as ReaderEventViewHolder).onFileClicked.onWorkClicked(workId)
            }
            13 -> (first as ActivityCardViewHolder).imageLoader.onItemClicked(second as NotificationModel)
        }
    }
}
