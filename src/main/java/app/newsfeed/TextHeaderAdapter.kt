/*
 * Supplies exactly one row: a section header whose text is the textResId string placed into a
 * format string. The text is set once in onCreateViewHolder, so onBindViewHolder has nothing to
 * update, and showing a different textResId needs a new adapter.
 */
package app.newsfeed

import com.selritec.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldebex.pdf.controls.w2_2

class TextHeaderAdapter(val textResId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.text_icon_annotation, parent, false)
        val holder = TextHeaderViewHolder(view)
        val context = view.context
        val pageTitle = context.getText(textResId)
        val sectionHeader = w2_2.j(context.getString(R.string.newsfeed_section_header_format, pageTitle))
        // The TextView is asserted non-null, so the inflated layout must contain that view id.
        view.findViewById<TextView>(2131364064)!!.text = sectionHeader
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textViewHolder: TextHeaderViewHolder = holder as TextHeaderViewHolder
    }
}
