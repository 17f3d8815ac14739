/*
 * Immutable record of one notification. It holds the arrival date, the seen and read flags, the
 * type and text, optional ids of the work, user and mention it points to, an optional analytics
 * flag and an image URL. Equality compares all eleven fields, and the hash folds them in the same
 * order.
 */
package app.academia.models

import java.util.Date

class NotificationModel(
    val id: Long,
    val date: Date,
    val seen: Boolean,
    val read: Boolean,
    val type: String,
    val workId: Long?,
    val userId: Int?,
    val mentionId: Int?,
    val analytics: Boolean?,
    val text: String,
    val imageUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationModel) return false
        if (id != other.id) return false
        if (date != other.date) return false
        if (seen != other.seen) return false
        if (read != other.read) return false
        if (type != other.type) return false
        if (workId != other.workId) return false
        if (userId != other.userId) return false
        if (mentionId != other.mentionId) return false
        if (analytics != other.analytics) return false
        if (text != other.text) return false
        if (imageUrl != other.imageUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        // 1231 and 1237 are the hashes Java's Boolean gives for true and false, so this equals
        // seen.hashCode().
        result = 31 * result + (if (seen) 1231 else 1237)
        result = 31 * result + (if (read) 1231 else 1237)
        result = 31 * result + type.hashCode()
        result = 31 * result + (workId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (mentionId?.hashCode() ?: 0)
        // A null analytics flag hashes to 0, which is distinct from false (1237) and true (1231).
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotificationModel(id=$id, date=$date, seen=$seen, read=$read, type=$type, workId=$workId, userId=$userId, mentionId=$mentionId, analytics=$analytics, text=$text, imageUrl=$imageUrl)"
    }
}
