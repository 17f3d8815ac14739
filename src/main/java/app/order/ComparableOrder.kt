/*
 * Compares values by their own Comparable ordering, ascending when mode is 0 and descending for
 * any other mode. reversed swaps between the two shared instances. Arguments that are not
 * Comparable throw ClassCastException at the cast.
 */
package app.order

class ComparableOrder(val mode: Int) : Comparator<Any> {

    companion object {
        @JvmField
        val NATURAL_ORDER = ComparableOrder(0)
        @JvmField
        val REVERSE_ORDER = ComparableOrder(1)
    }

    override fun compare(group1: Any, group2: Any): Int {
        when (mode) {
            0 -> {
                val comparable1 = group1 as Comparable<Any>
                val comparable2 = group2 as Comparable<Any>
                return comparable1.compareTo(comparable2)
            }
            else -> {
                val comparable1 = group1 as Comparable<Any>
                val comparable2 = group2 as Comparable<Any>
                return comparable2.compareTo(comparable1)
            }
        }
    }

    override fun reversed(): Comparator<Any> {
        return when (mode) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }
    }
}
