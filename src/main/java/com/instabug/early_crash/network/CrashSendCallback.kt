/*
 * Handles a crash upload response by mapping the sent JSON and the response to metadata; only
 * non-null metadata is handed to a background task on the thread executor.
 */
package com.instabug.early_crash.network

import app.tasks2.BackgroundTask
import com.instabug.library.networkv2.RequestResponse
import app.executor.ThreadExecutor
import org.json.JSONObject

internal class CrashSendCallback(
    private val processor: EarlyCrashProcessor,
    private val jsonObject: JSONObject
) : (RequestResponse) -> Unit {
    override fun invoke(response: RequestResponse) {
        processor.apiManager.process(jsonObject to response)?.let { metadata ->
            ThreadExecutor.execute(BackgroundTask(metadata, 28))
        }
    }
}
