/*
 * Makes a whole row clickable. Each bind installs a new ClickDispatcher holding this holder and
 * the bound ItemData, so the listener refers to the current item.
 */
package app.analytics.ui

import android.view.View
import app.dispatch.ClickDispatcher
import app.navigation.BackStackManager

class ItemNavViewHolder(view : View, stackNavController : BackStackManager) : BaseViewHolder(view, ItemData::class) {
    val navController : BackStackManager

    init {
        navController = stackNavController
    }

    override fun bind(item : Any) {
        val activity : ItemData = item as ItemData
        itemView.setOnClickListener(ClickDispatcher(15, this, activity))
    }
}
