/*
 * Renders a Diffs object as three metric rows, each showing a title, a total and an optional
 * percent-change line. The three colors are resolved once per holder in init. bindRow then chooses
 * color and wording from the sign of the percent.
 */
package app.analytics.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.academia.models.PercentChange
import app.providers.ConnectCallback
import com.selritec.R

class DiffViewHolder(view : View) : BaseViewHolder(view, Diffs::class) {
    /**
     * Each row object takes the row layout id and two child ids. bindRow reads its titleView,
     * valueView and changeView.
     */
    val firstRow = ConnectCallback(view, R.id.first_row_layout, R.id.row_1_1, R.id.row_1_2)
    val secondRow = ConnectCallback(view, R.id.second_row_layout, R.id.row_2_1, R.id.row_2_2)
    val thirdRow = ConnectCallback(view, R.id.third_row_layout, R.id.row_3_1, R.id.row_3_2)
    val neutralColor : Int
    val positiveColor : Int
    val negativeColor : Int

    init {
        neutralColor = Color.GRAY
        val context : Context = view.context
        // Result unused.
        context.resources
        positiveColor = ContextCompat.getColor(context, R.color.green)
        negativeColor = ContextCompat.getColor(context, R.color.red)
    }

    override fun bind(item : Any) {
        val data : Diffs = item as Diffs
        bindRow(firstRow, data.first)
        bindRow(secondRow, data.second)
        bindRow(thirdRow, data.third)
    }

    fun bindRow(row : ConnectCallback, data : Pair<PercentChange, Int>) {

        var percentChange: PercentChange = data.first
        (row.titleView as TextView).setText(data.second)
        (row.valueView as TextView).text = percentChange.value.toString()
        val changeView: TextView = row.changeView as TextView
        val percent: Int? = percentChange.percentChange
        // A null percent hides the change line. The line is set back to VISIBLE below because a
        // recycled holder may have hidden it in an earlier bind.
        if (percent == null) {
            changeView.visibility = View.GONE
            return
        }
        changeView.visibility = View.VISIBLE
        val textRes: Int
        if (percent > 0) {
            changeView.setTextColor(positiveColor)
            textRes = R.string.N_percent_up
        } else if (percent < 0) {
            changeView.setTextColor(negativeColor)
            textRes = R.string.N_percent_down
        } else {
            changeView.setTextColor(neutralColor)
            textRes = R.string.N_percent_unchanged
        }
        // The sign picks only the color and the string. The string is formatted with the absolute
        // value: -12 shows red with the down text and 12, and 0 shows gray with the unchanged text
        // and 0.
        changeView.text = changeView.context.getString(textRes, Math.abs(percent))
    }
}
