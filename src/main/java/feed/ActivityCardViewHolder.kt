package feed

import android.view.View
import android.widget.TextView
import com.selritec.R
import com.selritec.ui.controls.LiveImageView
import images.ImageLoader

/**
 * A notification card of the activity feed: the picture, the message, when it came and whether it
 * is unread. A tap goes to [imageLoader].
 */
class ActivityCardViewHolder(view: View, val imageLoader: ImageLoader) : ActivityFeedViewHolder(view) {
    val avatar: LiveImageView = view.findViewById(R.id.activity_card_avatar)!!
    val message: TextView = view.findViewById(R.id.activity_card_message)!!
    val timestamp: TextView = view.findViewById(R.id.activity_card_timestamp)!!
    val unreadIndicator: View = view.findViewById(R.id.activity_card_unread)!!
}
