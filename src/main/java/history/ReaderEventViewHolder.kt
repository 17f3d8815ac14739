package history

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import responders.WorkClickResponder

/** A reader's event on a work (viewed, downloaded, saved): icon, work title and details. */
class ReaderEventViewHolder(view: View, val onFileClicked: WorkClickResponder) : RecyclerView.ViewHolder(view) {
    val context: Context = view.context
    val icon: ImageView = view.findViewById(R.id.reader_event_icon)!!
    val title: TextView = view.findViewById(R.id.reader_event_title)!!
    val subtitle: TextView = view.findViewById(R.id.reader_event_subtitle)!!
}
