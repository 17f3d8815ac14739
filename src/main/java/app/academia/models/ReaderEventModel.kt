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
     * The filter of usable read events and their mapping to a ReaderEventModel.
     */
    companion object {
        val eventIdKey = ColumnKey<Boolean>(0)
        val eventDateKey = ColumnKey<ReaderEventModel>(1)
    }
}
