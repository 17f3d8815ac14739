/*
 * Describes one locally stored attachment and its download state. Status, error and storage type
 * are enums carrying Int codes, and each enum's valueOf turns a code back into its constant,
 * throwing IllegalArgumentException for an unknown code.
 */
package com.selritec.dataSources.localStore

import java.util.Date

data class LocalDocument(
    val attachId: Long,
    val workId: Long,
    val path: String?,
    val extension: String?,
    val contentType: String?,
    val size: Long,
    val totalSize: Long?,
    var downloadDate: Date,
    val status: Status,
    val storageType: StorageType,
    val error: Error?,
) {
    /**
     * Prints size and totalSize as a fraction, for example "512/null" while the total is unknown.
     */
    override fun toString(): String =
        "LocalDocument $attachId $workId $path $extension $contentType $size/$totalSize $downloadDate $storageType $status $error"

    enum class Status(val code: Int) {
        REQUESTED(0),
        IN_PROGRESS(1),
        FINISHED(2),
        FAILED(3),
        ;

        companion object {
            /**
             * Lookup from code to constant, built once; Status codes start at 0, while Error and
             * StorageType codes start at 1.
             */
            private val map = entries.associateBy { it.code }

            fun valueOf(value: Int) = map[value] ?: throw IllegalArgumentException("Invalid Status $value")
        }
    }

    enum class Error(val code: Int) {
        CANCELLED(1),
        NETWORK(2),
        RESPONSE(3),
        OTHER(4),
        ;

        companion object {
            private val map = entries.associateBy { it.code }

            /**
             * A null code means no error and yields null; only a non-null code missing from the
             * map throws.
             */
            fun valueOf(value: Int?) = value?.let { map[value] ?: throw IllegalArgumentException("Invalid Error $value") }
        }
    }

    enum class StorageType(val code: Int) {
        CACHE(1),
        APP_LOCAL(2),
        ;

        companion object {
            private val map = entries.associateBy { it.code }

            fun valueOf(value: Int) = map[value] ?: throw IllegalArgumentException("Invalid StorageType $value")
        }
    }

    companion object {
        const val TABLE_NAME = "local_document"
    }
}
