package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.ABTestRepository
import com.selritec.lib.abtest.AbTest
import kotlin.reflect.KClass

class AbTestViewModel(
    val repository: ABTestRepository
) : ViewModel() {
    /**
     * The result is nullable, so callers must handle a missing experiment.
     */
    @Suppress("UNCHECKED_CAST")
    fun getExperiment(type: KClass<*>) : AbTest? = repository.getTest(type as KClass<AbTest>)
}
