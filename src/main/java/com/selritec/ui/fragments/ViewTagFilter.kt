package com.selritec.ui.fragments

import android.view.View
import com.selritec.network.api.StructuredName
import com.selritec.viewModels.SetAlternativeNamesCoroutine

/**
 * Kind 0 returns a Boolean; any other kind maps a StructuredName through StructuredNameUtils.
 */
class ViewTagFilter(private val map: LinkedHashMap<Any?, Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Throws ClassCastException unless the value is a View.
                val view = value as View
                // A view whose Int tag is a key of the map is rejected once and the key is consumed.
                val tag = view.tag as? Int
                var keep = true
                // Views without an Int tag are always kept.
                if (tag != null) {
                    keep = !map.containsKey(tag)
                    map.remove(tag)
                }
                return keep
            }
            else -> return SetAlternativeNamesCoroutine.isNameChanged(map as Map<Long, StructuredName>, value as StructuredName)
        }
    }
}
