package app.query

/** Selections (a where clause and its arguments) of the kit's session tables. */
object QueryFilters {
    /** The rows whose session_serial is one of [serials]. */
    fun bySessionSerials(serials: List<Long>): Pair<String, List<String>> =
        Pair("session_serial IN (" + serials.joinToString(",") { "?" } + ")", serials.map { it.toString() })
}
