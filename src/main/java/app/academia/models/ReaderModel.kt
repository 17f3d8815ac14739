/*
 * Bundles one reader's profile details, counts, optional research-interest summary, read events
 * and activities, plus a nullable cursor date, as an immutable value.
 */
package app.academia.models

import com.selritec.dataSources.ReaderResponseMapper
import java.util.Date

data class ReaderModel(
    val id: Int,
    val userId: Int,
    val displayName: String,
    val isEngaged: Boolean,
    val isInNetwork: Boolean,
    val isInField: Boolean,
    val mapUrl: String?,
    val userPhoto: String?,
    val university: String?,
    val department: String?,
    val position: String?,
    val location: String?,
    val riSummary: RiSummary?,
    val views: Int,
    val followers: Int,
    val readerEvents: List<ReaderEventModel>?,
    val readerActivities: List<ReaderActivityModel>,
    val nextCursor: Date?,
) {

    companion object {
        /**
         * The companion holds a single mapper built with argument 1, so every caller shares the
         * same instance.
         */
        val readerSerializer = ReaderResponseMapper(1)
    }
}
