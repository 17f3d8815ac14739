package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.ABTestRepository
import com.selritec.lib.abtest.AbTest
import kotlin.reflect.KClass

class AbTestViewModel(
    val repository: ABTestRepository
) : ViewModel() {
    /**
     * Returns the registered test of that class, typed as the caller asks for it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : AbTest> getExperiment(type: KClass<T>) : T = repository.getTest(type)
}
