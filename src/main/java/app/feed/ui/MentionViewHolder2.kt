/*
 * Holds a mention row's views, each found once at construction; a missing view id throws there.
 * The click listeners read [mention] and find their MentionsFragment from itemView.
 */
package app.feed.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.selritec.R
import com.selritec.network.api.Mention
import viewholders.ViewHolderBase

/** A mention row of the mentions list; MentionsAdapter binds [mention] and the views. */
class MentionViewHolder2(view: View, val mentionCallback: (Int, List<Long>?) -> Unit) : ViewHolderBase(view) {
    /**
     * Null until MentionsAdapter binds a mention; a click on an unbound row does nothing.
     */
    var mention: Mention? = null
    /**
     * Read from itemView on each access, not stored.
     */
    val context: Context get() = itemView.context
    val titleView: TextView = itemView.findViewById(R.id.mention_title)!!
    val usernameView: TextView = itemView.findViewById(R.id.mention_authors)!!
    val highlightView: TextView = itemView.findViewById(R.id.mention_highlight)!!
    val divider: View = itemView.findViewById(R.id.mention_divider)!!
    val actionView: View = itemView.findViewById(R.id.mention_action)!!
    val countView: TextView = itemView.findViewById(R.id.mention_count)!!
    val followersView: TextView = itemView.findViewById(R.id.mention_followers)!!
}
