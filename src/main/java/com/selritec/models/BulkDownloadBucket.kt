/*
 * Lists the groups of papers a bulk download can cover. Each entry ties together a value string, a
 * resource for its checkbox label and the matching local database bucket. map turns a value string
 * back into its entry.
 */
package com.selritec.models

import com.selritec.R
import com.selritec.dataSources.localStore.DbBulkDownloadBucket

enum class BulkDownloadBucket(
    val value: String,
    val resId: Int,
    val dbBucket: DbBulkDownloadBucket
) {
    ITSELF("thePaperItself", R.string.checkboxBulkDownloadBucketItself, DbBulkDownloadBucket.THE_PAPER_ITSELF),
    /**
     * All entries except ITSELF and UNDEFINED use plurals resources, so their labels are resolved
     * with a quantity.
     */
    SAME_AUTHOR("sameAuthor",R.plurals.checkboxBulkDownloadBucketSameAuthor, DbBulkDownloadBucket.SAME_AUTHOR),
    TOP_RELATED("topRelated",R.plurals.checkboxBulkDownloadBucketRelated, DbBulkDownloadBucket.TOP_RELATED),
    CITED_BY_THIS("citedByThis",R.plurals.checkboxBulkDownloadBucketCitedByThis, DbBulkDownloadBucket.CITED_BY_THIS),
    CITING_THIS("citingThis",R.plurals.checkboxBulkDownloadBucketCitingThis, DbBulkDownloadBucket.CITING_THIS),
    OTHERS_READ("othersAlsoRead", R.plurals.checkboxBulkDownloadBucketAlsoRead, DbBulkDownloadBucket.OTHERS_ALSO_READ),
    UNDEFINED("undefined", R.string.undefined, DbBulkDownloadBucket.UNDEFINED);

    companion object {
        /**
         * Built once from values(). Looking up an unknown key, such as one not among the value
         * strings, returns null rather than UNDEFINED.
         */
        val map = values().associateBy { it.value }
    }
}
