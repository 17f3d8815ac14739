package feed

import android.view.View
import android.widget.TextView
import com.selritec.R

/** A date header of the activity feed, with the divider above it. */
class ActivityHeaderViewHolder(view: View) : ActivityFeedViewHolder(view) {
    val title: TextView = view.findViewById(R.id.activity_header_title)!!
    val divider: View = view.findViewById(R.id.activity_header_divider)!!
}
