package app.config.db

import androidx.room.Dao
import androidx.room.Query
import com.selritec.dataSources.config.ABTestModel.VariantType
import kotlinx.coroutines.flow.Flow

/**
 * Both queries match a full primary key, so each yields at most one row, or null.
 */
@Dao
internal interface ABTestDao {
    @Query("SELECT value from config_metadata WHERE name=:metadataKey")
    suspend fun queryMetadataValue(metadataKey: String): String?

    @Query("SELECT * from ab_test WHERE name=:abTestName AND variantType=:variantType")
    fun queryABTests(abTestName: String, variantType: VariantType): Flow<ABTestModel?>
}
