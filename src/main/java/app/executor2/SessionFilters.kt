/*
 * Holds one shared ModeSessionFilter per mode, and a helper that lists the ids of session pairs.
 */
package app.executor2

import com.instabug.library.model.v3Session.m_2

object SessionFilters {
    val limitFilter = ModeSessionFilter(0)
    val syncFilter = ModeSessionFilter(1)
    val identityFilter = ModeSessionFilter(2)
    val defaultFilter = ModeSessionFilter(3)

    /**
     * Keeps input order and duplicates; sizing the list to the input avoids regrowth.
     */
    fun extractIds(items: List<Pair<String, m_2>>): ArrayList<String> {
        val out = ArrayList<String>(items.size)
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            out.add(iterator.next().first)
        }
        return out
    }
}
