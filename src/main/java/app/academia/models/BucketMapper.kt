/*
 * Translates bucket values from the local store enum into the domain BulkDownloadBucket used by
 * the collection models.
 */
package app.academia.models

import com.selritec.dataSources.localStore.DbBulkDownloadBucket
import com.selritec.models.BulkDownloadBucket

object BucketMapper {
    @JvmStatic
    fun toBulkDownloadBucket(bucket: DbBulkDownloadBucket): BulkDownloadBucket {
        // Most names carry over unchanged, but THE_PAPER_ITSELF becomes ITSELF and
        // OTHERS_ALSO_READ becomes OTHERS_READ; any other stored value falls to UNDEFINED.
        return when (bucket) {
            DbBulkDownloadBucket.THE_PAPER_ITSELF -> BulkDownloadBucket.ITSELF
            DbBulkDownloadBucket.TOP_RELATED -> BulkDownloadBucket.TOP_RELATED
            DbBulkDownloadBucket.CITED_BY_THIS -> BulkDownloadBucket.CITED_BY_THIS
            DbBulkDownloadBucket.CITING_THIS -> BulkDownloadBucket.CITING_THIS
            DbBulkDownloadBucket.OTHERS_ALSO_READ -> BulkDownloadBucket.OTHERS_READ
            DbBulkDownloadBucket.SAME_AUTHOR -> BulkDownloadBucket.SAME_AUTHOR
            else -> BulkDownloadBucket.UNDEFINED
        }
    }
}
