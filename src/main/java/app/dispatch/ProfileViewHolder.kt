package app.dispatch

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R

/**
 * The profile page of a reader's activity tabs: where the reader works, their interests and their
 * counts. A row without a value is hidden.
 */
class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val university: TextView = view.findViewById(R.id.reader_university)!!
    val department: TextView = view.findViewById(R.id.reader_department)!!
    val position: TextView = view.findViewById(R.id.reader_position)!!
    val location: TextView = view.findViewById(R.id.reader_location)!!
    val researchInterests: TextView = view.findViewById(R.id.reader_research_interests)!!
    val views: TextView = view.findViewById(R.id.reader_views)!!
    val followers: TextView = view.findViewById(R.id.reader_followers)!!

    /** The rows hidden while no reader is bound. */
    val hideWhenEmpty: List<View> = listOf(university, department, position, location, researchInterests, views, followers)

    companion object {
        /** Shows [text] in [view], or hides the view when there is none. */
        fun bindText(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
