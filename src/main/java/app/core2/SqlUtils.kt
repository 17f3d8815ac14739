package app.core2

/** Builds the parts of an SQL "IN" selection: one "?" per value, and the values as its arguments. */
object SqlUtils {
    /** "(?, ?, ?)" for three values. */
    fun toPlaceholders(values: List<String>): String = values.joinToString(", ", "(", ")") { "?" }

    fun toSelectionArgs(values: List<String>): Array<String> = values.toTypedArray()
}
