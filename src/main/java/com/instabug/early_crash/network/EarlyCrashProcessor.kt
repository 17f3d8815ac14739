/*
 * Loads a cached early crash by id and syncs it, wiring a CrashSendCallback that handles the
 * server response; any exception is caught and logged instead of propagating.
 */
package com.instabug.early_crash.network

import com.bumptech.glide.d_2 as SdkLogger
import com.instabug.early_crash.caching.CrashCache
import com.instabug.early_crash.caching.ReadCrashJsonAction
import incident.CrashMetadataCallback
import logging.logResult
import app.mapper.TraceJsonMapper
import app.sync.SyncHelper
import execution.ExecutionModes
import java.util.concurrent.ExecutorService

internal class EarlyCrashProcessor(
    val cacheHandler: CrashCache,
    val sender: SyncHelper,
    val executor: ExecutorService,
    val apiManager: TraceJsonMapper,
    val crashMetadataCallback: CrashMetadataCallback
) {
    fun retrieveCrash(crashId: String) {
        runCatching {
            val mode = ExecutionModes.current()
            val json = mode.execute(ReadCrashJsonAction(cacheHandler, crashId))

            // Null means the cache held no JSON for this id.
            if (json != null) {
                // A null result from syncEarlyCrash skips sending; otherwise its run() is invoked
                // right here.
                sender.syncEarlyCrash(crashId, json, ExecutionModes.current(), CrashSendCallback(this, json))?.run()
            } else {
                SdkLogger.g("IBG-CR", "Something went wrong retrieving crash with id $crashId")
            }
        }.logResult("Something went wrong retrieving crash with id $crashId", true)
    }
}
