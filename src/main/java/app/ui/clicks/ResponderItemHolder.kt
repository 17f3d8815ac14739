package app.ui.clicks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selritec.R
import com.selritec.ui.responders.ResultListener
import app.feed.ui.BaseCellViewHolder
import app.academia.models.SentenceContext

/**
 * View holder for a suggestion row; a click on the row hands the bound item to the responder.
 */
class ResponderItemHolder(
    parent: ViewGroup,
    val responder: ResultListener
) : BaseCellViewHolder(parent, R.layout.fp_sugg_row) {

    val titleView: TextView = itemView.findViewById(R.id.sugg_main_text)!!
    val subtitleView: TextView = itemView.findViewById(R.id.sugg_sub_text)!!
    val rootView: View = itemView.findViewById(R.id.sugg_container)!!
    var boundItem: SentenceContext? = null

    init {
        // Action 0 casts the host back to this holder and passes boundItem to the responder, so
        // row clicks do nothing until boundItem is set.
        rootView.setOnClickListener(ActionClickListener(this, 0))
    }
}
