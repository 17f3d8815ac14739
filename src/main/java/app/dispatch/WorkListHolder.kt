/*
 * Row holder that hosts a nested vertical list: it creates a MultiTypeAdapter with the given
 * responder and attaches it, with a LinearLayoutManager, to the row's inner RecyclerView.
 */
package app.dispatch

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import responders.WorkClickResponder
import com.selritec.R
import com.selritec.ui.adapters.MultiTypeAdapter

class WorkListHolder(view: View, workClickResponder: WorkClickResponder) :
    BaseViewHolder(view) {
    val adapter = MultiTypeAdapter(view.context, workClickResponder)

    init {
        // The !! throws if the row's layout has no view with this id.
        val recyclerView: RecyclerView = view.findViewById(R.id.multiTypeRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
    }
}
