package itemdata

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ui.ItemData
import com.selritec.R

/**
 * The activities behind one analytics count: a first row with the count's title and number, then
 * one row per activity with its title and where (city, country, domain) and when it happened.
 */
class ItemDataAdapter(private val data: ItemData) : RecyclerView.Adapter<ItemDataAdapter.Row>() {
    class Row(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_data_group, parent, false)
    ) {
        val title: TextView = itemView.findViewById(R.id.item_data_title)!!
        val detail: TextView = itemView.findViewById(R.id.item_data_detail)!!
    }

    override fun getItemCount(): Int = data.activities.size + 1

    override fun getItemViewType(position: Int): Int = R.layout.item_data_group

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(parent)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val context = holder.itemView.context
        if (position == 0) {
            holder.title.text = data.title.resolve(context)
            holder.detail.text = data.count.toString()
            return
        }
        val activity = data.activities[position - 1]
        holder.title.text = activity.title
        val date = activity.date?.let { DateFormat.getDateFormat(context).format(it) }
        holder.detail.text = listOfNotNull(activity.city, activity.country, activity.domain, date)
            .filter { it.isNotBlank() }
            .joinToString(", ")
    }
}
