package app.analytics.ui

import android.view.View
import kotlin.reflect.KClass

/** A row that only holds a button wired when it is made: binding its payload shows nothing. */
class ButtonViewHolder(view : View, clazz : KClass<*>) : BaseViewHolder(view, clazz) {
    override fun bind(item : Any) {
    }
}
