package app.config.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity class representing metadata defined in local DB
 * @param id (required) name of the config metadata
 * @param lastDownloadDateTime (required) value of the config metadata
 */
@Entity(tableName = "config_metadata")
data class ConfigMetadata(
        @PrimaryKey val id: String,
        val lastDownloadDateTime: Long
)
