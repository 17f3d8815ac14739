/*
 * A paragraph cell holder that looks up its text, more button and toggle views once, then wires
 * the text's ellipsize listener and the more button's click handler back to itself.
 */
package app.viewholders

import com.selritec.R
import android.view.View
import android.view.ViewGroup
import app.feed.ui.ActionClickListener
import app.feed.ui.BaseCellViewHolder
import com.selritec.ui.controls.ObservableTextView
import com.soldebex.pdf.controls.f1_2

class EllipsizeTextHolder(
    parent: ViewGroup,
) : BaseCellViewHolder(parent, R.layout.cell_ellipsize_paragraph) {

    val bodyText: ObservableTextView = itemView.findViewById(R.id.bodyText)!!
    val moreButton: View = itemView.findViewById(R.id.more_button)!!
    val toggleView: View = itemView.findViewById(R.id.ellipsize_toggle)!!

    init {
        // Each listener is handed this holder and a fixed number, so this holder must be fully
        // built before either can fire.
        bodyText.ellipsizeTextListener = f1_2(this, 24)
        moreButton.setOnClickListener(ActionClickListener(this, 2))
    }

}
