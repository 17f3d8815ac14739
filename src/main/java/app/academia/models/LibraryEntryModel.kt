/*
 * Wraps a work saved to the library with an optional bookmark id. Equality uses both, and the text
 * form always reports libraryState=true.
 */
package app.academia.models

class LibraryEntryModel(
    val work: WorkModel,
    val bookmarkId: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibraryEntryModel) return false
        if (work != other.work) return false
        if (bookmarkId != other.bookmarkId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = work.hashCode()
        // 1231 is the hash of Boolean true and stands for the fixed library state. It is the same
        // for every instance, so it adds no distinction.
        result = 31 * result + 1231
        result = 31 * result + (bookmarkId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LibraryEntryModel(work=$work, libraryState=true, bookmarkId=$bookmarkId)"
    }
}
