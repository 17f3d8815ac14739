package app.navigation

import app.academia.models.ReaderEventModel
import com.selritec.network.api.ReadersResponse
import com.selritec.ui.fragments.PageConfig

/**
 * One-argument functions picked by [kind] (shrunk lambdas of several callers):
 * 0 tells whether a reader's read event holds everything a [ReaderEventModel] needs,
 * 1 builds that [ReaderEventModel] (ReaderEventModel.eventIdKey and eventDateKey),
 * 8 gives a search tab's page id (its type's ordinal, -1 without a type) and
 * 12 ignores the value (an observer that only keeps a request's LiveData active).
 */
class ColumnKey<R>(private val kind: Int) : (Any?) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): R = when (kind) {
        0 -> (value as ReadersResponse.ReadEvent).let {
            it.id != null && it.occurred_at != null && it.type != null && it.work?.id != null && it.work.title != null
        }
        1 -> (value as ReadersResponse.ReadEvent).let {
            ReaderEventModel(it.id!!, it.occurred_at!!, it.type!!, it.pages_viewed, it.work!!.id!!, it.work.title!!)
        }
        8 -> (value as PageConfig).type?.ordinal?.toLong() ?: -1L
        12 -> Unit
        else -> throw IllegalArgumentException("Unknown kind $kind")
    } as R
}
