package tasks

import app.config.db.ABTestDao
import com.selritec.dataSources.config.ABTestModel.VariantType
import java.util.concurrent.Callable

/** Deletes the stored ab_test row of one test and variant type (only server variants are stored). */
class DeleteOverrideCallable(
    private val dao: ABTestDao,
    private val testName: String,
    private val variantType: VariantType
) : Callable<Unit> {
    override fun call() {
        dao.database.openHelper.writableDatabase.execSQL(
            "DELETE FROM ab_test WHERE testName = ? AND ? = 1",
            arrayOf<Any>(testName, variantType.code)
        )
    }
}
