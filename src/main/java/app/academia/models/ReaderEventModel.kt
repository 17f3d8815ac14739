package app.academia.models

import app.navigation.ColumnKey
import java.util.Date

data class ReaderEventModel(
    val id: String,
    val date: Date,
    val type: String,
    val pagesViewed: Int?,
    val workId: Long,
    val workTitle: String
) {
    /**
     * Typed column keys for an event's id and its date.
     */
    companion object {
        val eventIdKey = ColumnKey<String>()
        val eventDateKey = ColumnKey<Date>()
    }
}
