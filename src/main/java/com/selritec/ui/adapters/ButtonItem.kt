/*
 * List row holding a label resource, a mutable query text and a callback that takes a string.
 */
package com.selritec.ui.adapters

data class ButtonItem(val resId: Int, var query: String, val action: (String) -> Any?) : ListItem() {
    override fun toString() = "Button(resId=$resId, query=$query, action=$action)"
}
