/*
 * Shows a readers summary line plus a button wired to a NavigationClickListener on the parent
 * fragment. bind formats the N_readers plural for the count and passes it through w2_2.j. It then
 * gives every StyleSpan range in the result the secondary text color.
 */
package app.analytics.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selritec.R
import com.selritec.ui.controls.IconButton
import com.selritec.ui.fragments.AnalyticsFragment
import com.selritec.ui.fragments.NavigationClickListener
import com.soldebex.pdf.controls.w2_2

class SummaryViewHolder(view : View, parentFragment : AnalyticsFragment) : BaseViewHolder(view, SummaryData::class) {
    val summaryText : TextView

    init {
        summaryText = view.findViewById(R.id.message_view)!!
        val button : IconButton = view.findViewById(R.id.button)!!
        // The listener is set once at construction rather than in bind, since it depends only on
        // the fragment and not on the bound item.
        button.setOnClickListener(NavigationClickListener(parentFragment, 1))
    }

    override fun bind(item : Any) {
        val summary : SummaryData = item as SummaryData
        val context : Context = itemView.context
        val resources = context.resources
        val count = summary.count
        val quantityString = resources.getQuantityString(R.plurals.N_readers, count, count)
        val text : SpannableString = SpannableString(w2_2.j(quantityString))
        // Each styled range gets its own new color span over the same start and end. Text with no
        // StyleSpan keeps its default color throughout.
        for (span : StyleSpan in text.getSpans(0, text.length, StyleSpan::class.java)) {
            val color : ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_icon_secondary_new))
            text.setSpan(color, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        summaryText.text = text
    }
}
