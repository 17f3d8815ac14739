package com.instabug.library.sessionreplay

import app.errors3.InstabugSdk
import app.executor.OrderedExecutor
import configevents.ParamsFetched
import configevents.V3ParamsFetched
import java.util.concurrent.FutureTask
import org.json.JSONObject
import repro.ReproConfigsStore
import sync.SyncResult

/**
 * The session replay's handler of configuration changes and sync results: its work runs in order
 * on [e_2]; [h] holds the reproduction configurations, which go on to [i] and, watched by a new
 * monitor, to [j].
 */
class y_2(@JvmField val screenCapture: Any?) {
    /** Takes the value handed on to it. */
    fun interface Sink {
        fun a(value: Any?)
    }

    @JvmField
    val e_2: OrderedExecutor = InstabugSdk.orderedExecutor()

    @JvmField
    val h: Any? = ReproConfigsStore()

    /** The monitoring configuration the monitors watch with. */
    @JvmField
    var m: Any? = null

    @JvmField
    var reproConfigs: Any? = null

    @JvmField
    var monitor: Any? = null

    @JvmField
    var i: Sink = Sink { reproConfigs = it }

    @JvmField
    var j: Sink = Sink { monitor = it }

    /** The log write still pending, if any. */
    @JvmField
    var l_3: FutureTask<*>? = null

    /** The session replay parameters last fetched, and the ids the last sync sent. */
    @JvmField
    var params = JSONObject()

    @JvmField
    val syncedIds = mutableListOf<String>()

    companion object {
        /** Takes the session replay part ("sr") of the fetched feature parameters. */
        @JvmStatic
        fun d(handler: y_2, event: ParamsFetched) {
            event.params?.optJSONObject("sr")?.let { handler.params = it }
        }

        /** Takes the session replay part of the fetched session (v3) parameters. */
        @JvmStatic
        fun c(handler: y_2, event: V3ParamsFetched) {
            event.params?.optJSONObject("sr")?.let { handler.params = it }
        }

        /** Notes the sessions a sync sent; a failed sync leaves them to be sent again. */
        @JvmStatic
        fun e(handler: y_2, result: SyncResult) {
            if (result.isSuccess) synchronized(handler.syncedIds) { handler.syncedIds.addAll(result.syncedIds) }
        }
    }
}
