/*
 * Tells the server that a test variant was shown, then checks the server's selected bucket against
 * the variant the caller actually displayed. One expose request for testName, keyed by the device
 * guid, goes through the data source. A Failure is only logged, while on Success any mismatch is
 * reported before the callback runs.
 */
package com.selritec.dataSources

import com.selritec.network.api.ABTestConfigRequest
import com.selritec.network.api.ABTestRequest
import com.selritec.network.api.ABTestRequestType

suspend fun exposeAbTestAction(
    testName: String,
    repository: ABTestRepository,
    exposedVariant: String,
    successCallback: () -> Unit
) {
    val abTestRequest = ABTestRequest(
        ABTestRequestType.EXPOSE_ACADEMIA_TEST.value,
        testName,
        listOf()
    )

    val request = ABTestConfigRequest(
        repository.appDeviceGuid.guid,
        listOf(abTestRequest)
    )

    val result = repository.abTestDataSource.fetchABTestConfig(request)
    if (result is Failure) {
        val errorMessage = "Problem exposing test: $testName"
        NetworkErrorLogger.logError(
            result.error,
            errorMessage
        )
    }
    if (result is Success) {
        val expectedVariant =
            result.value.tests.firstOrNull { it.test_name == testName }?.selected_bucket
        // A test missing from the response gives null, which also counts as a mismatch.
        if (expectedVariant != exposedVariant) {
            val message = "AB_TEST Displayed incorrect ABTest variant: $testName exposed: $exposedVariant expected: $expectedVariant"
            reportMismatch(message)
        }
        successCallback.invoke()
    }
}
