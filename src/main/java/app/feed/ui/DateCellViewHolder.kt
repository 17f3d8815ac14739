package app.feed.ui

import android.view.ViewGroup
import android.widget.TextView

import com.selritec.R
import com.selritec.ui.responders.WorkResponder
import app.ui.clicks.ActionClickListener

import app.academia.models.BulkDownloadCollectionModel

import java.text.DateFormat

internal class DateCellViewHolder(parent: ViewGroup, val listener: WorkResponder?) :
    BaseCellViewHolder(parent, R.layout.view_cell_date) {
    val primaryText: TextView = itemView.findViewById(R.id.primary_text)!!
    val secondaryText: TextView = itemView.findViewById(R.id.secondary_text)!!
    var paper: BulkDownloadCollectionModel? = null
    val dateText: TextView = itemView.findViewById(R.id.date_text)!!
    /**
     * Style 3 is DateFormat.SHORT, which uses the default locale at the time the holder is built.
     */
    val dateFormat: DateFormat = DateFormat.getDateInstance(3)

    init {
        // A click anywhere on the cell hands the bound collection's source work to the listener;
        // with a null listener or no collection bound, clicks do nothing.
        itemView.setOnClickListener(ActionClickListener(this, 29))
    }
}
