package feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the activity feed: a notification card or a date header. */
abstract class ActivityFeedViewHolder(view: View) : RecyclerView.ViewHolder(view)
