package com.selritec.dataSources

import com.selritec.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResearchInterestRepositoryTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theSignedInUsersFollowedInterestsLoadFromTheServer() {
        val main = api.startMain()
        val repository = main.application.let { it as com.selritec.AcademiaApplication }.appComponent().repositoryProvider.get() as ResearchInterestRepository
        // The state is a map, and only its values' names are compared.
        api.waitFor("Ada's followed interests") { repository.stateFlow.value.isNotEmpty() }
        assertEquals(listOf("Machine Learning"), repository.stateFlow.value.values.map { it.name })
    }
}
