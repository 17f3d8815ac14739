/*
 * Runs when a download job ends. It removes the current job from the service's active set, logs
 * how many remain and stops the service once none are left.
 */
package com.selritec.dataSources

import com.selritec.lib.DebugLogger.LogTag
import com.soldebex.pdf.controls.q2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class JobFinishedCoroutine(private val service: DownloadService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        service.checkAndReleaseJob()
        // The scope's context must contain a Job; if it has none, the !! throws.
        val job: Job = coroutineScope.coroutineContext[Job]!!
        val activeJobs = service.activeJobs
        activeJobs.remove(job)
        q2_2.g(
            service.debugLogger,
            LogTag.DOWNLOAD_SERVICE,
            "job finished " + job + " count:" + activeJobs.size
        )
        if (activeJobs.isEmpty()) {
            service.stopSelf()
        }
    }
}
