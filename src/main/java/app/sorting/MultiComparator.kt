package app.sorting

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.soldebex.pdf.controls.F0_2
import com.soldebex.pdf.controls.Q0_2
import com.squareup.kotlinpoet.c_2
import comparators.PrimaryComparator
import items.ListEntry
import ordering.OrderingUtils
import ranking.TypeRanking
import selectors.Selector
import java.util.Comparator

/**
 * Comparator whose ordering is chosen by [kind]; [target] holds the object
 * that ordering relies on.
 */
class MultiComparator(
    /**
     * Selector, ranking, list owner, comparator or button group, depending on [kind].
     */
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Comparator<Any?> {

    /**
     * Every branch casts target and both arguments to the types its kind expects, so a mismatched
     * kind and target throws ClassCastException on the first comparison.
     */
    override fun compare(p1: Any?, p2: Any?): Int {
        return when (kind) {
            // Wrapped comparator first, ties broken by the `b` flag
            3 -> {
                val compare = (target as PrimaryComparator).compare(p1, p2)
                if (compare == 0) {
                    OrderingUtils.compareNullable(
                        (p1 as c_2).b,
                        (p2 as c_2).b
                    )
                } else compare
            }

            // Wrapped comparator first, ties broken by `h`
            4 -> {
                // Kind 4 wraps another MultiComparator, so comparators can be chained, with each
                // layer adding one more tie-breaker.
                val compare = (target as MultiComparator).compare(p1, p2)
                if (compare == 0) {
                    OrderingUtils.compareNullable(
                        (p1 as c_2).h,
                        (p2 as c_2).h
                    )
                } else compare
            }

            0 -> {
                // Compares the string form of the selected keys
                val first = p1 as SortEntry
                val selector = target as Selector
                // Keys are compared as text, so numeric keys sort lexically: 10 comes before 9
                // because "1" < "9".
                val firstKey = selector.invoke(first).toString()
                val second = p2 as SortEntry
                OrderingUtils.compareNullable(firstKey, selector.invoke(second).toString())
            }

            1 -> {
                // Orders by rank, then by class name
                val ctx = target as TypeRanking
                // Arguments of equal rank fall back to class name, so different types with the
                // same rank still get a fixed order. Both arguments must be non-null on a tie, or
                // `!!` throws.
                val diff = ctx.rankOf(p1) - ctx.rankOf(p2)
                if (diff == 0) p1!!.javaClass.name.compareTo(p2!!.javaClass.name) else diff
            }

            // indexOf gives -1 for an entry missing from the list, so such entries sort ahead of
            // every listed one.
            2 -> {
                // Compares positions in the owner's list
                val first = p1 as ListEntry?
                val second = p2 as ListEntry?
                val owner = target as F0_2
                (owner.c as Q0_2).d.f.indexOf(first)
                    .compareTo((owner.c as Q0_2).d.f.indexOf(second))
            }

            else -> {  // checked state, then pressed state, then position in the group
                val a = p1 as MaterialButton
                val b = p2 as MaterialButton
                val group = target as MaterialButtonToggleGroup
                val checkedComparison = a.p.compareTo(b.p)
                if (checkedComparison != 0) checkedComparison
                else {
                    // For booleans false sorts before true, so an unpressed button comes first.
                    // Position in the group settles the rest.
                    val pressedComparison = a.isPressed.compareTo(b.isPressed)
                    if (pressedComparison != 0) pressedComparison
                    else group.indexOfChild(a).compareTo(group.indexOfChild(b))
                }
            }
        }
    }
}
