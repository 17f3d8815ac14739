/*
 * Binds an ItemData to a row that shows its resolved title and count, and routes taps through a
 * ClickDispatcher.
 */
package app.analytics.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.dispatch.ClickDispatcher
import app.navigation.BackStackManager
import com.selritec.R

class ItemViewHolder(view : View, stackNavController : BackStackManager) : BaseViewHolder(view, ItemData::class) {
    val navController : BackStackManager
    val titleView : TextView
    val countView : TextView

    init {
        navController = stackNavController
        titleView = view.findViewById(R.id.item_title_view)!!
        countView = view.findViewById(R.id.item_count_view)!!
    }

    override fun bind(item : Any) {
        val group : ItemData = item as ItemData
        val context : Context = titleView.context
        val title : String = group.title.resolve(context)
        titleView.text = title

        // This shows ItemData.count, not activities.size. The section builder sets them equal, but
        // ItemData does not require it.
        countView.text = group.count.toString()
        // The listener is replaced on every bind, so a recycled row dispatches for its newest
        // item.
        itemView.setOnClickListener(ClickDispatcher(14, this, group))
    }
}
