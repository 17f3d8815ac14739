package app.config.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity class representing metadata defined in local DB
 * @param name (required) name of the config metadata
 * @param value (required) value of the config metadata
 */
@Entity(tableName = "config_metadata")
internal data class ConfigMetadata(
        @PrimaryKey val name: String,
        val value: String
)
