package app.academia.models

class ReaderActivityModel(
    val workId: Long?,
    val title: String,
    val authors: String?
) {

    /**
     * Two entries that both lack a workId are equal whenever their title and authors match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderActivityModel) return false
        if (workId != other.workId) return false
        if (title != other.title) return false
        if (authors != other.authors) return false
        return true
    }

    override fun hashCode(): Int {
        // A null workId hashes to 0, consistent with null-safe equality in equals().
        var result = workId?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + (authors?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReaderActivityModel(workId=$workId, title=$title, authors=$authors)"
    }
}
