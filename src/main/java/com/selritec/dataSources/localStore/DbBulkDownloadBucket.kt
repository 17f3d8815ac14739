/*
 * Kinds of related works for bulk download, with a lookup from integer to constant.
 */
package com.selritec.dataSources.localStore

enum class DbBulkDownloadBucket {
    CITING_THIS,
    CITED_BY_THIS,
    TOP_RELATED,
    OTHERS_ALSO_READ,
    SAME_AUTHOR,
    THE_PAPER_ITSELF,
    UNDEFINED;

    companion object {
        private val map = DbBulkDownloadBucket.values().associateBy(DbBulkDownloadBucket::ordinal)
        /**
         * Looks up by ordinal: valueOf(2) gives TOP_RELATED, while 7 or -1 throws.
         */
        fun valueOf(value: Int) = map[value] ?: throw IllegalArgumentException("Invalid CollectionBucket $value")
    }
}
