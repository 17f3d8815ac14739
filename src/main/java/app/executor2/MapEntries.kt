/*
 * Returns a map's entry set through an extension function that invoke calls.
 */
package app.executor2

object MapEntries : (Map<*, *>) -> Set<Map.Entry<*, *>> {
    fun Map<*, *>.entrySetOf(): Set<Map.Entry<*, *>> = entries

    override fun invoke(map: Map<*, *>): Set<Map.Entry<*, *>> = map.entrySetOf()
}
