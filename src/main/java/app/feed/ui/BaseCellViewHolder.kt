/*
 * Inflates the given layout into the parent without attaching it, wraps it as a RecyclerView view
 * holder, and gives subclasses the parent's context, an inflater for it and its resources.
 */
package app.feed.ui

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class BaseCellViewHolder(parent: ViewGroup, layoutResId: Int) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {
    val context: Context = parent.context
    val inflater: LayoutInflater = LayoutInflater.from(context)

    val resources: Resources
        get() = context.resources
}
