package app.config.db

import androidx.room.Entity
import com.selritec.dataSources.config.ABTestModel.TestState
import com.selritec.dataSources.config.ABTestModel.VariantType

/** Entity class representing an AB test
 *
 * @param name (required) The name of the AB test
 * @param variantType (required) The AB test variant type
 * @param variant (optional) The AB test variant name
 * @param state (required) The state of the AB test
 *
 * Stored in ab_test as testName and testVariation (see ConfigDatabase_Impl); the table holds the
 * server's variants, so rows read back as REMOTE_VARIANT and ACTIVE.
 */
@Entity(tableName = "ab_test", primaryKeys = [ "name" ])
data class ABTestEntity(val name: String,
                                val variantType: VariantType,
                                val variant: String?,
                                val state: TestState
)
