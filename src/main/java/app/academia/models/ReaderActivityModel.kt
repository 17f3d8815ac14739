/*
 * Describes one reader activity on a work through its optional id, its title and its joined author
 * names. The companion's fromResponse asserts that the title is present, so responses must pass
 * isSupported first or the mapping throws.
 */
package app.academia.models

import com.selritec.network.api.ReadersResponse

class ReaderActivityModel(
    val workId: Long?,
    val title: String,
    val authors: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderActivityModel) return false
        if (workId != other.workId) return false
        if (title != other.title) return false
        if (authors != other.authors) return false
        return true
    }

    override fun hashCode(): Int {
        var result = workId?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + (authors?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReaderActivityModel(workId=$workId, title=$title, authors=$authors)"
    }

    companion object {
        /** An activity is shown only when it names its work's title. */
        val isSupported: (ReadersResponse.ReaderActivity) -> Boolean = { it.work_title != null }

        /** The work of a supported activity, its authors' names joined by ", " (null without authors). */
        val fromResponse: (ReadersResponse.ReaderActivity) -> ReaderActivityModel = { activity ->
            ReaderActivityModel(
                activity.work_id,
                activity.work_title!!,
                activity.work_authors?.mapNotNull { it.display_name }?.joinToString(", ")
            )
        }
    }
}
