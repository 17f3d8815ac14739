/*
 * A title cell holder that inflates the title layout and caches its TextView, looked up without a
 * non-null assertion.
 */
package app.viewholders

import com.selritec.R
import android.view.ViewGroup
import android.widget.TextView
import app.feed.ui.BaseCellViewHolder

class TextViewHolder(
    parent: ViewGroup,
) : BaseCellViewHolder(parent, R.layout.cell_title) {

    val titleView = itemView.findViewById<TextView>(R.id.title)

}
