package app.feed.ui

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selritec.R
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.responders.WorkCellNavigator
import app.academia.models.WorkModel

/**
 * A related work in a work cell's horizontal list: its title, its authors (each name opens the
 * author, see [ClickableNameSpan]) and the first author's picture. A tap on the cell opens the work.
 */
class LinkTextViewHolder(parent: ViewGroup, val clickResponder: WorkCellNavigator) :
    BaseCellViewHolder(parent, R.layout.cell_related_work) {
    val workImageView: LiveImageView = itemView.findViewById(R.id.related_work_image)!!
    val workTextView: TextView = itemView.findViewById(R.id.related_work_title)!!
    val authorNameText: TextView = itemView.findViewById(R.id.related_work_authors)!!
    var works: WorkModel? = null

    init {
        // The author names are clickable spans, which need a link movement method to get taps.
        authorNameText.movementMethod = LinkMovementMethod.getInstance()
        itemView.setOnClickListener { _: View -> works?.let { clickResponder.pushSingleWork(it.workId) } }
    }
}
