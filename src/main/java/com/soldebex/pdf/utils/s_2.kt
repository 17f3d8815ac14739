/*
 * Shows each FilterState constant as a single-choice row in declaration order, with the row equal
 * to selected checked. A tap calls every listener in g with that row's state but does not change
 * selected itself; a listener has to set it, and that redraws all rows.
 */
package com.soldebex.pdf.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.annotations.FilterTheme
import com.soldebex.pdf.dialog.annotlist.AnnotationListFilterInfo.FilterState

/**
 * The annotation filter panel's list (shrunk name): one row per filter state, the chosen one
 * checked; a tapped row goes to the listeners in [g].
 */
class s_2(private val theme: FilterTheme?) : RecyclerView.Adapter<s_2.Row>() {
    @JvmField
    val g = ArrayList<(FilterState) -> Unit>()
    var selected: FilterState? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Row(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        theme?.let { view.setBackgroundColor(it.backgroundColor) }
        return Row(view)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        // The position indexes values() directly, the same list whose size getItemCount returns.
        val state = FilterState.values()[position]
        // A constant such as SHOW_ALL becomes "show_all", then "show all", then "Show all".
        holder.view.text = state.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        holder.view.isChecked = state == selected
        holder.view.setOnClickListener { g.forEach { it(state) } }
    }

    override fun getItemCount(): Int = FilterState.values().size
}
