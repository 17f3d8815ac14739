/*
 * Row holder that looks up its thumbnail, title and detail views once at creation and keeps the
 * ClockSource it is given; requireViewById throws if an id is missing.
 */
package app.dispatch

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selritec.ui.adapters.BaseViewHolder
import app.util.ClockSource
import com.selritec.R

class DetailHolder(view: View, val responder: ClockSource) : BaseViewHolder(view) {
    val context: Context = view.context
    val thumbnail: ImageView = view.requireViewById(R.id.thumbnail)
    val titleView: TextView = view.requireViewById(R.id.title)
    val detailView: TextView = view.requireViewById(R.id.detail)
}
