/*
 * Lets Room store LocalDocument.Error as its Int code and read it back, with null passing through
 * both ways.
 */
package com.selritec.dataSources.localStore

import androidx.room.TypeConverter

class DocumentErrorConverter {
    @TypeConverter
    fun toDocumentError(value: Int?): LocalDocument.Error? {
        return LocalDocument.Error.valueOf(value)
    }

    @TypeConverter
    fun toInt(value: LocalDocument.Error?): Int? {
        return value?.code
    }
}
