package com.instabug.early_crash.network

import android.content.Context
import cache.CacheExecMode
import com.google.common.collect.TokenHeaderBuilder
import com.google.firebase.messaging.FirebaseMessaging
import app.core3.TypedHolder
import sync.FirebaseAppIdStore
import sync.FirebaseSyncTask
import app.sync.SyncHelper
import app.tasks4.SyncLogsManager
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledThreadPoolExecutor
import org.json.JSONObject

/**
 * What each argument holds depends on mode: 0 syncs an early crash, and any other value builds a
 * FirebaseSyncTask. Arguments that don't fit the mode fail their casts with ClassCastException.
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
            val syncHelper = (owner as TypedHolder).sender as SyncHelper
            val crashId = id as String
            val json = jsonObject as JSONObject
            val mode = execMode as CacheExecMode
            val callback = callback as CrashSendCallback // on crash send response

            syncHelper.syncEarlyCrash(crashId, json, mode, callback)
        }

        else -> {
            val context = owner as Context
            val mainExecutor = id as ScheduledThreadPoolExecutor
            val task = jsonObject as FirebaseMessaging // fcm
            val builder = execMode as TokenHeaderBuilder
            val dispatcher = callback as SyncLogsManager

            // Reuse the cached store while it is still reachable, otherwise create and load a new one.
            val firebaseStore = synchronized(FirebaseAppIdStore::class.java) {
                var cached = FirebaseAppIdStore.instanceReference?.get()
                if (cached == null) {
                    val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
                    cached = FirebaseAppIdStore(sharedPreferences, mainExecutor)
                    cached.initialize()
                    // Held only weakly, so an unreferenced store can be collected, and the next
                    // call creates and loads a new one.
                    FirebaseAppIdStore.instanceReference = WeakReference(cached)
                }
                cached
            }
            FirebaseSyncTask(
                task, builder, firebaseStore, dispatcher, context, mainExecutor
            )
        }
    } as Type
}
