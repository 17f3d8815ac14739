package authorcells

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R

/** The title row of a section of the paper page's author list. */
class SectionHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.section_header_title)!!
}
