/*
 * Pairs a title with an untyped list of analytics activities, and compares, hashes and prints
 * instances by those two values.
 */
package app.academia.models

class Content2(
    val title: String,
    val analyticsActivityList: List<*>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content2) return false
        if (title != other.title) return false
        // Lists compare element by element in order, so the same activities in a different order
        // make two instances unequal.
        if (analyticsActivityList != other.analyticsActivityList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + analyticsActivityList.hashCode()
        return result
    }

    override fun toString(): String {
        return "Content(title=$title, analyticsActivityList=$analyticsActivityList)"
    }
}
