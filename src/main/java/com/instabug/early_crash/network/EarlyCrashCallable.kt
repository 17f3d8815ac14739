package com.instabug.early_crash.network

import execution.ExecutionModes
import app.sync.SyncHelper
import java.util.concurrent.Callable
import org.json.JSONObject

/**
 * What each argument holds depends on mode: 0 syncs an early crash; any other value (building a
 * FirebaseSyncTask, kept in EarlyCrashCallableUncalled.kt) gives null. Arguments that don't fit the mode fail their casts with ClassCastException.
 */
internal class EarlyCrashCallable<Type>(
    private val owner: Any?,
    private val id: Any?,
    private val jsonObject: Any?,
    private val execMode: Any?,
    private val callback: Any?,
    private val mode: Int
) : Callable<Type?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): Type? = when (mode) {
        0 -> {
            val syncHelper = (owner as EarlyCrashProcessor).sender
            val crashId = id as String
            val json = jsonObject as JSONObject
            val mode = execMode as ExecutionModes.Mode
            val callback = callback as CrashSendCallback // on crash send response

            syncHelper.syncEarlyCrash(crashId, json, mode, callback)
        }

        // The other mode, building a FirebaseSyncTask, is kept in EarlyCrashCallableUncalled.kt.
        else -> null
    } as Type
}
