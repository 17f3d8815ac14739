/*
 * Refetches remote variants with forceClear, then clears the repository's fetch job.
 */
package com.selritec.dataSources

suspend fun clearStateAction(repository: ABTestRepository, forceClear: Boolean) {
    repository.fetchRemoteVariants(forceClear)
    repository.fetchJob = null
}
