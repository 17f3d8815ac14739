package history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R

/** A header row of a reader's event list: the group's date or title. */
class DateHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.reader_event_date)!!
}
