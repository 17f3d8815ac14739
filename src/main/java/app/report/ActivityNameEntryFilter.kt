/*
 * Predicate that keeps every map entry whose key is not "activity_name".
 */
package app.report

object ActivityNameEntryFilter : (Map.Entry<*, *>) -> Boolean {

    override fun invoke(it: Map.Entry<*, *>): Boolean {
        return it.key != "activity_name"
    }
}
