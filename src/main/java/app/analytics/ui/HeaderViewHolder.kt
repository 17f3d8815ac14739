/*
 * Binds a HeaderData to a section title and a count label, resolving the title against the view's
 * Context.
 */
package app.analytics.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.selritec.R

class HeaderViewHolder(view : View) : BaseViewHolder(view, HeaderData::class) {
    val titleView : TextView
    val countView : TextView

    init {
        titleView = view.findViewById(R.id.title_view)!!
        countView = view.findViewById(R.id.title_count)!!
    }

    override fun bind(item : Any) {
        val header : HeaderData = item as HeaderData
        val context : Context = titleView.context
        val title : String = (header.title as TitleText).resolve(context)
        titleView.text = title
        val count = header.count
        // A null count sets null text, so the label shows nothing. Otherwise the count both
        // selects the N_items plural form and fills it in, so 1 and 7 can use different forms.
        val text : String? = if (count == null) null else context.resources.getQuantityString(R.plurals.N_items, count, count)
        countView.text = text
    }
}
