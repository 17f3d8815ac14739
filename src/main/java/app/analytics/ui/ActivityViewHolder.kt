/*
 * Binds one AnalyticsActivity to a list row with a title, a location line, a date line and a flag
 * icon. The location line joins country and city, and the date line joins the formatted date with
 * the domain. Both lines go through joinNonEmpty, so a missing part leaves no stray separator.
 */
package app.analytics.ui

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.instabug.library.ui.custom.CircularImageView
import app.academia.models.AnalyticsActivity
import app.view.drag.ViewDragCallback
import com.selritec.R

class ActivityViewHolder(view : View) : BaseViewHolder(view, AnalyticsActivity::class) {
    val titleView : TextView
    val subtitleView : TextView
    val dateView : TextView
    val iconView : CircularImageView

    init {
        titleView = view.findViewById(R.id.activity_title_view)!!
        subtitleView = view.findViewById(R.id.subtitle_view)!!
        dateView = view.findViewById(R.id.date_view)!!
        iconView = view.findViewById(R.id.icon_view)!!
    }

    /**
     * The adapter passes untyped items, and this cast expects only AnalyticsActivity objects,
     * matching the itemClass given to the base class.
     */
    override fun bind(item : Any) {
        bindActivity(item as AnalyticsActivity)
    }

    fun bindActivity(data: AnalyticsActivity) {
        titleView.text = data.title
        subtitleView.text = Companion.joinNonEmpty(data.country, data.city)
        val date = data.date
        // A null date passes null as the first part, so the line shows only the domain. A present
        // date is written as weekday, month name, day and four-digit year.
        dateView.text = Companion.joinNonEmpty( if(date ==  null)  null else DateFormat.format("EEEE, MMMM d, yyyy", date),
            data.domain)
        val flag = ViewDragCallback.getCountryFlagResId(data, data.countryCode)
        iconView.setImageResource(flag)
    }

    companion object {
        // Joins both parts with a middle dot, skipping a missing or empty second part.
        fun joinNonEmpty(first: CharSequence?, second: CharSequence?): String{
            val builder: StringBuilder = StringBuilder(first ?: "")
            if (second != null && second.length != 0) {
                // The dot is added only after a non-empty first part. So a null first part with
                // "Paris" yields "Paris", not " · Paris", and "France" with an empty second part
                // yields "France".
                if (builder.length > 0) {
                    builder.append(" · ")
                }
                builder.append(second)
            }
            return builder.toString()
        }
    }
}
