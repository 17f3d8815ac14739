/*
 * A list cell holder built on the padded action layout; it keeps its divider view, a
 * MultiRoleHolder passed in, and a settable IntValueBase slot.
 */
package app.viewholders

import com.selritec.R
import android.view.View
import android.view.ViewGroup
import app.academia.models.IntValueBase
import app.feed.ui.BaseCellViewHolder
import app.reflect4.MultiRoleHolder

class ActionHolder(
    parent: ViewGroup,
    val actions: MultiRoleHolder,
) : BaseCellViewHolder(parent, R.layout.cell_padded_action) {

    val rootDivider: View = itemView.findViewById(R.id.rootDivider)!!

    var boundItem: IntValueBase? = null

}
