/*
 * Wraps three kinds of target behind one Comparator, chosen by kind: a ReaderResponseMapper, a
 * Comparator passed with two map entries to t1_2.a, or an x_2 called as a two-argument function.
 */
package com.selritec.dataSources

import com.google.common.collect.t1_2
import com.instabug.library.visualusersteps.x_2

class SortComparator(private val target: Any, private val kind: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            // Expects a mapper built with kind 0, which returns -1, 0 or 1.
            0 -> ((target as ReaderResponseMapper).invoke(first, second) as Number).toInt()
            1 -> t1_2.a(
                target as Comparator<*>,
                first as Map.Entry<*, *>,
                second as Map.Entry<*, *>
            )
            else -> {
                val function: (Any?, Any?) -> Any? = target as x_2
                (function.invoke(first, second) as Number).toInt()
            }
        }
    }
}
