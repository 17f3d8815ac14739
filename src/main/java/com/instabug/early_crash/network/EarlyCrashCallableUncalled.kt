// Role of the merged class EarlyCrashCallable (see EarlyCrashCallable.kt) that nothing in this
// program uses: its modes other than 0, which build a FirebaseSyncTask (the push token sync) from a
// context, an executor, FirebaseMessaging, a TokenHeaderBuilder and a SyncLogsManager. Nothing
// builds EarlyCrashCallable so, and sync.FirebaseAppIdStore, sync.FirebaseSyncTask,
// com.google.common.collect.TokenHeaderBuilder and app.tasks4.SyncLogsManager exist nowhere here.
// The lines are kept as they were; the build never compiles *Uncalled.* files.

import android.content.Context
import com.google.common.collect.TokenHeaderBuilder
import com.google.firebase.messaging.FirebaseMessaging
import sync.FirebaseAppIdStore
import sync.FirebaseSyncTask
import app.tasks4.SyncLogsManager
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledThreadPoolExecutor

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
