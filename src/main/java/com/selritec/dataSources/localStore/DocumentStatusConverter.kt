/*
 * Lets Room store LocalDocument.Status as a non-null Int code and rebuild it from that code.
 */
package com.selritec.dataSources.localStore

import androidx.room.TypeConverter

class DocumentStatusConverter {
    @TypeConverter
    fun toDocumentStatus(value: Int): LocalDocument.Status {
        return LocalDocument.Status.valueOf(value)
    }

    @TypeConverter
    fun toInt(value: LocalDocument.Status): Int {
        return value.code
    }
}
