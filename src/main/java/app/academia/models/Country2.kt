/*
 * Pairs a country name with an untyped list of analytics activities, giving instances value
 * equality, a matching hash and a "Country(...)" text form.
 */
package app.academia.models

class Country2(
    val name: String,
    val analyticsActivityList: List<*>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country2) return false
        if (name != other.name) return false
        if (analyticsActivityList != other.analyticsActivityList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The hash folds the fields in the same order that equals compares them, so equal
        // instances always get equal hashes.
        result = 31 * result + analyticsActivityList.hashCode()
        return result
    }

    override fun toString(): String {
        return "Country(name=$name, analyticsActivityList=$analyticsActivityList)"
    }
}
