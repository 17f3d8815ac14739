// Holds, verbatim, the modes of ExecutorTask that nothing constructs (1 to 4 and 6 to 8: the stream
// close notices, the shared executor pool release and the feedback kit's activity and repro steps)
// and the mode 8 constructor; their classes exist nowhere in the tree. Mode 0 stays in
// ExecutorTask.kt. The build never compiles *Uncalled.* files.
// Also holds, verbatim, mode 5 (the Room transaction launch: only UiHelpers.executeInTransaction,
// itself uncalled and moved to UiHelpersUncalled.kt, built it), with its imports. (The last branch,
// the native screen loading step at onActivityResumed, went back to ExecutorTask.kt: the kit's
// start now creates ActivityLoadingObserver, which builds it.)

import rpc.RpcMetadata
import rpc.RpcStatus
import stream.BaseStream
import stream.ExecutorClient
import stream.ListenerHolder
import stream.ManagedStream
import stream.SharedExecutorPool
import stream.UsageCounter
import android.net.Uri
import androidx.fragment.app.u_2
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.library.model.UserStep
import com.instabug.library.tracking.y_2
import com.soldebex.pdf.controls.Y1_2
import io.grpc.internal.ClientStreamListener
import java.util.ArrayList
import app.popup.MenuBuilder
import menu.MenuItemEntry
import app.popup.MenuItemImpl
import menu.MenuPopup
import core.util.CoreUtils

    constructor(activity: Activity?, key: String?, uri: Uri?, items: ArrayList<*>?) {
        // Mode 8 stores the activity in target and the item list in owner, not in the fields their
        // names suggest.
        mode = 8
        this.target = activity

        this.key = key
        this.extra = uri
        this.owner = items
    }

    /**
     * Acts only when the usage count is zero. The client is removed in finally, so it leaves the
     * pool even if release throws. The executor is shut down and cleared only after the last
     * client is gone.
     */
    private fun removeAndShutdownIfEmpty() {
        synchronized(owner as SharedExecutorPool) {
            if ((key as UsageCounter).count == 0) {
                try {
                    (target as ExecutorClient).release(extra)
                } finally {
                    (owner as SharedExecutorPool).clients.remove(target as ExecutorClient)
                    if ((owner as SharedExecutorPool).clients.isEmpty()) {
                        (owner as SharedExecutorPool).executor.shutdown()
                        (owner as SharedExecutorPool).executor = null
                    }
                }
            }
        }
    }

            1 -> (owner as BaseStream).notifyClosed(
                    key as RpcStatus, target as ClientStreamListener.RpcProgress, extra as RpcMetadata)

            2 -> (owner as ListenerHolder).listener.closed(
                    key as RpcStatus, target as ClientStreamListener.RpcProgress, extra as RpcMetadata)

            3 -> (owner as ManagedStream).run {
                // The flag is set before the listener is called, so it is already true during
                // closed() and stays true if closed() throws.
                listenerClosed = true
                listener!!.closed(key as RpcStatus, target as ClientStreamListener.RpcProgress, extra as RpcMetadata)
            }

            4 -> removeAndShutdownIfEmpty()
            // The step is dropped entirely when CoreUtils.isForegroundBusy() is true.
            6 -> if (!CoreUtils.isForegroundBusy()) {
                val type = key as String
                val tracker = owner as y_2
                val step = UserStep()
                step.setTimeStamp(System.currentTimeMillis())
                step.setType(type)
                // For a type not listed below, the builder stays empty and the step is still
                // recorded with an empty message.
                val builder = StringBuilder()
                val fragmentName = target as String?
                val activityName = extra as String?
                when (type) {
                    "FRAGMENT_DETACHED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was detached.")
                    }
                    "FRAGMENT_VIEW_CREATED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was created.")
                    }
                    "FRAGMENT_PAUSED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was paused.")
                    }
                    "FRAGMENT_STARTED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was started.")
                    }
                    "FRAGMENT_STOPPED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was stopped.")
                    }
                    "FRAGMENT_VISIBILITY_CHANGED" -> {
                        u_2.x(builder, "In activity ", activityName, ": visibility of fragment ", fragmentName)
                        builder.append(" changed, null.")
                    }
                    "OPEN_DIALOG" -> {
                        u_2.x(builder, "In container ", fragmentName, ": dialog ", fragmentName)
                        builder.append(" was displayed.")
                    }
                    "FRAGMENT_ATTACHED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was attached.")
                    }
                    "FRAGMENT_RESUMED" -> {
                        u_2.x(builder, "In activity ", activityName, ": fragment ", fragmentName)
                        builder.append(" was resumed.")
                    }
                }
                step.setMessage(builder.toString())
                step.setArgs(UserStep.a(step.getType(), fragmentName, null, null))
                tracker.a.a(step)
            }

            7 -> {
                // closing is true only for the duration of the close(false) call and is reset
                // afterwards.
                if (key != null) {
                    ((owner as Y1_2).c as MenuPopup).closing = true
                    (key as MenuItemImpl).menu.close(false)
                    ((owner as Y1_2).c as MenuPopup).closing = false
                }
                (target as MenuItemEntry).let {
                    // The item action runs only for an enabled item that has a submenu.
                    if (it.isEnabled() && it.hasSubMenu()) {
                        (extra as MenuBuilder).performItemAction(it, null, 4)
                    }
                }
                return
            }

            8 -> {
                val mIssuses = owner as ArrayList<*>?
                (target as Activity).startActivity(
                    InstabugDialogActivity.I(
                        target as Activity, key as String?, extra as Uri?,
                        mIssuses, false
                    )
                )
                return
            }


import android.app.Activity
import androidx.room.v_2
import androidx.room.w_2
import androidx.room.x_2
import attachments.AttachmentDirectory
import kotlinx.coroutines.K_2
import kotlinx.coroutines.m_2
import loading.ScreenLoadingEntry
import report.DownloadListener
import screen.tracing.ActivityLoadingObserver

            // Any Throwable from the launch is handed to target's n(e) and does not escape run().
            5 -> try {
                K_2.A(
                    (key as kotlin.coroutines.j_2).minusKey(kotlin.coroutines.e.b), w_2(
                        extra as v_2,
                        target as m_2,
                        owner as x_2,
                        null
                    )
                )
            } catch (e: Throwable) {
                (target as m_2).n(e)
            }

