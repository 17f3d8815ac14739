/*
 * Converts StorageType to its Int code and back; an unknown code throws IllegalArgumentException
 * from StorageType.valueOf.
 */
package com.selritec.dataSources.localStore

import com.selritec.dataSources.localStore.LocalDocument.StorageType

class StorageTypeConverter {
    fun toInt(value: StorageType): Int {
        return value.code
    }

    fun toStorageType(value: Int): StorageType {
        return StorageType.valueOf(value)
    }
}
