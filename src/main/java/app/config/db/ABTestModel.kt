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
 */
@Entity(tableName = "ab_test", primaryKeys = [ "name", "variantType" ])
internal data class ABTestModel(val name: String,
                                val variantType: VariantType,
                                val variant: String?,
                                val state: TestState
)
