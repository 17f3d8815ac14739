/*
 * Gives the download service its download manager, taken from the application's dependency
 * component when the service is created.
 */
package com.selritec.network

import com.selritec.AcademiaApplication
import di.AppComponentImpl
import t8.f_2
import t8.j_2

/**
 * Our download service implementation.
 */
class VideoDownloadService : j_2() {
    lateinit var downloadManager: f_2

    override fun onCreate() {
        val application = application
        (application as? AcademiaApplication)
            ?.appComponent()
            ?.let { applicationComponent ->
                downloadManager = (applicationComponent as AppComponentImpl)
                    .downloadManagerProvider
                    .get()
            }
        // Called after the assignment, so downloadManager is already set when the base onCreate
        // runs.
        super.onCreate()
    }
}
