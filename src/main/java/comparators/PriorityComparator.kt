package comparators

import com.selritec.lib.abtest.AbTest

/**
 * The order of a list (shrunk dispatcher); kind 12, the only one: A/B tests by their names, as the
 * developer screen lists them.
 */
class PriorityComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        (a as AbTest).testName.compareTo((b as AbTest).testName)
}
