package util

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of the values the app hands to other services. */
object DateFormats {
    /** An account's creation date as a survey user property, e.g. 2024-03-15. */
    val accountCreationFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
