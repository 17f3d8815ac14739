/*
 * Acts as a two-argument function whose job is fixed by kind: ordering download requests by time,
 * or flattening a reader response's nested, nullable fields into a ReaderModel with defaults
 * filled in.
 */
package com.selritec.dataSources

import com.selritec.network.api.ReadersResponse
import app.academia.models.ReaderActivityModel
import app.academia.models.RiSummary
import app.academia.models.ReaderEventModel
import app.academia.models.ReaderModel
import java.util.Date

/**
 * kind 0 compares two DownloadRequests; any other kind builds a ReaderModel from a response model
 * and a Date (the next page's cursor, null on the last page).
 */
class ReaderResponseMapper(private val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> {
                // Orders download requests by their request time.
                val left = first as DownloadRequest
                val right = second as DownloadRequest
                // Equal request times give 0, an earlier left request gives -1.
                return if (left.requestTime < right.requestTime) -1
                else if (right.requestTime < left.requestTime) 1
                else 0
            }
            else -> {
                val model = first as ReadersResponse.Model
                val updated = second as Date?

                val userId = model.reader.id!!
                val name = model.reader.display_name!!
                val isHighlyEngaged = model.reader.highly_engaged ?: false
                val isInNetwork = model.reader.in_network ?: false
                val isInField = model.reader.in_field ?: false
                val location = model.reader.user_location?.map_url

                // The default no-picture image path becomes null, the same as a missing photo.
                val photo = model.reader.photo.takeUnless { it == "/images/s200_no_pic.png" }

                // department takes the university's name and degree takes the department's own
                // name; both are null when the reader has no department.
                val department = model.reader.department?.university?.name
                val degree = model.reader.department?.name
                val position = model.reader.position

                // Joins city and country with a comma: city Lyon and country France give "Lyon,
                // France", a country alone gives "France", and neither gives null.
                val locationStr = model.reader.user_location?.let {
                    val sb = StringBuilder()
                    it.city?.let { sb.append(it) }
                    it.country?.let {
                        if (sb.isNotEmpty()) sb.append(", ")
                        sb.append(it)
                    }
                    sb.takeUnless { it.isEmpty() }?.toString()
                }

                // Keeps the first interest's name and the total count, so three interests give
                // RiSummary(firstName, 3); a null or empty list gives null.
                val activityHelper = model.reader.interests
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        RiSummary(it[0].name, it.size)
                    }

                // Sums document and non-document views, a null count taken as 0: 12 and null give
                // 12, and a missing object gives 0.
                val allTimeViewCounts = model.reader.all_time_view_counts?.let {
                    (it.documents_count ?: 0) + (it.non_documents_count ?: 0)
                } ?: 0

                val followersCount = model.reader.followers_count ?: 0

                // An empty result becomes null rather than an empty list.
                val readEvents = model.read_events?.asSequence()?.filter(ReaderEventModel.eventIdKey)?.map(ReaderEventModel.eventDateKey)?.toList()?.takeIf { it.isNotEmpty() }

                // Unlike readEvents, a missing or fully filtered list gives an empty list, not
                // null.
                val followActivities = model.recent_activity
                    ?.asSequence()
                    ?.filter(ReaderActivityModel.isSupported)
                    ?.map(ReaderActivityModel.fromResponse)
                    ?.toList()
                    ?: emptyList()

                // Passes 0 as the first value and the cursor Date as the last.
                return ReaderModel(
                    0,
                    userId,
                    name,
                    isHighlyEngaged,
                    isInNetwork,
                    isInField,
                    location,
                    photo,
                    department,
                    degree,
                    position,
                    locationStr,
                    activityHelper,
                    allTimeViewCounts,
                    followersCount,
                    readEvents,
                    followActivities,
                    updated
                )
            }
        }
    }
}
