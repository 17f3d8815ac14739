/*
 * A feed cell for a section header, built from feed_section_item and exposing only its title view.
 */
package app.feed.ui

import com.selritec.R
import android.view.ViewGroup
import android.widget.TextView

class SectionViewHolder(parent: ViewGroup) : BaseCellViewHolder(parent, R.layout.feed_section_item) {
    internal val titleView: TextView = itemView.findViewById(R.id.item_title)!!
}
