/*
 * Common base for the analytics holders: each binds an untyped item and records, in itemClass, the
 * item type it expects.
 */
package app.analytics.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseHolder
import kotlin.reflect.KClass

abstract class BaseViewHolder(view : View, clazz : KClass<*>) : BaseHolder(view) {
    abstract fun bind(item : Any)

    val itemClass : KClass<*>

    init {
        this.itemClass = clazz
    }
}
