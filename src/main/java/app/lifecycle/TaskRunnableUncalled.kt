// Branches of the merged runnable TaskRunnable (see TaskRunnable.kt) that nothing in this program can
// reach. The program constructs app.lifecycle.TaskRunnable with type 4 (ResizeLayoutChangeListener);
// type 1 was built by the feedback kit's BackgroundExecutor.route, whose one caller
// (app/welsaria/DispatchRunnable.kt) is left out; nothing constructs it with types 0, 2, 3, 5, 6 or
// 7 (the feedback kit's session events, sync tasks and screens). The types used below (SessionEvent,
// SessionSyncTask, ErrorMessages, NonFatals, ExperimentsConfig, ...) exist nowhere here. These lines
// are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.lifecycle

import android.app.Activity
import app.diagnostics.NonFatals
import session.SessionEvent
import com.bumptech.glide.d_2
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class TaskRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
import app.fbcore.DeferredTask
import app.fbevents.EventFlusher
import app.fbmetrics.BatchSender
import app.keys.KeysHolder
import app.keystore.KeysMap
import app.keystore.MetadataStore
import app.metadata.UserMetadata
import app.providers3.ExperimentsConfig
import app.shield.CrashGuard
import app.sync.DefaultSyncStore
import app.sync.SessionSyncTask
import app.sync.SyncServiceLocator
import app.text.ErrorMessages
import com.facebook.appevents.FlushReason
import com.instabug.bug.view.InstabugThanksActivity
            0 -> {
                val event = target as SessionEvent
                val message = "Something went wrong while handling $event"
                // A failure while handling the event is logged and reported as a non-fatal with
                // the event in the message, instead of escaping the runnable.
                runCatching {
                    d_2.f("IBG-Core", "session $event event happen at ${event.timestampMicros}")
                    SessionManager.handleEvent(event)
                }.exceptionOrNull()?.let { error ->
                    val errorMessage = ErrorMessages.withCause(message, error)
                    NonFatals.report(0, errorMessage, error)
                    d_2.h("IBG-Core", errorMessage, error)
                }
            }

            1 -> {
                val task = target as SessionSyncTask
                // The task is queued and a sync started only while ExperimentsConfig is enabled;
                // otherwise the task is dropped.
                if ((SyncServiceLocator.configurations as ExperimentsConfig).isEnabled()) {
                    (SyncServiceLocator.syncStore as DefaultSyncStore).add(task)
                    SyncServiceLocator.service.sync()
                }
            }

            2 -> {
                (target as DeferredTask).execute()
            }

            3 -> {
                val reason = target as FlushReason
                // The flush is skipped once CrashGuard flags EventFlusher, and any throwable is
                // handed to CrashGuard rather than rethrown.
                if (!CrashGuard.isCrashing(EventFlusher::class.java)) {
                    try {
                        EventFlusher.flush(reason)
                    } catch (e: Throwable) {
                        CrashGuard.report(EventFlusher::class.java, e)
                    }
                }
            }

            5 -> {
                val sender = target as BatchSender
                // Same guard as the flush branch, keyed on BatchSender.
                if (!CrashGuard.isCrashing(BatchSender::class.java)) {
                    try {
                        sender.send()
                    } catch (e: Throwable) {
                        CrashGuard.report(BatchSender::class.java, e)
                    }
                }
            }

            6 -> {
                val holder = target as KeysHolder
                (holder.queuedWriter as AtomicReference<*>).set(null)
                var keys: Map<String, String>? = null
                // Take the keys only if they changed since the last write, and clear the change mark.
                synchronized(holder) {
                    @Suppress("UNCHECKED_CAST")
                    val reference = holder.keysReference as AtomicMarkableReference<KeysMap>
                    if (reference.isMarked) {
                        keys = reference.reference.toMap()
                        reference.set(reference.reference, false)
                    }
                }
                // The write runs outside the lock and is skipped when keys stays null because
                // nothing was marked.
                keys?.let { map ->
                    val metadata = holder.userMetadata as UserMetadata
                    (metadata.store as MetadataStore).writeKeys(metadata.sessionId as String, map, holder.isInternal)
                }
            }

            7 -> {
                // The result is set before finish so it is delivered, and the fade transition is
                // set after finish so it applies to closing.
                val activity: Activity = target as InstabugThanksActivity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
