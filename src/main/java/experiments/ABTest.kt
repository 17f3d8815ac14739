package experiments

import app.config.db.ABTestEntity
import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.config.ABTestModel
import com.selritec.lib.abtest.AbTestVariant
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * An A/B test named by its id, with its variants and the one used when the server assigned none
 * or one that is not listed.
 */
abstract class ABTest(val id: String, val abRepository: ABTestRepository) {

    /** One of the test's variants, named as the server names it. */
    interface TestVariant : AbTestVariant

    abstract val variants: List<TestVariant>
    abstract val defaultVariant: TestVariant

    /** The variant the server assigned, as stored. */
    val abTestModel: StateFlow<ABTestEntity?> =
            abRepository.abTestDao.read(id, ABTestModel.VariantType.REMOTE_VARIANT).stateIn(abRepository, SharingStarted.Eagerly, null)

    fun getVariant(entity: ABTestEntity?): TestVariant =
            variants.firstOrNull { it.variantName == entity?.variant } ?: defaultVariant
}
