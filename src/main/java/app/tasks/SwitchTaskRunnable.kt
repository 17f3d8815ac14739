/*
 * Runs whichever job its id selects. Ids 19 and 26 touch a presenter or a fragment's view, 24 runs
 * a wrapped task, and 25 applies view visibilities. Both fields are set once in the constructor
 * and only read in run().
 */
package app.tasks

import android.content.SharedPreferences
import android.view.View

import app.chat.ui.ChatsFragment
import app.dialogs.FeatureRequestPresenter
import app.dispatch2.BackgroundTask
import app.tasks2.AppIdentity
import threading.MainThread
import threading.ThrowingRunnable as IoTask

/**
 * One Runnable serves many unrelated jobs: taskId picks the branch, and payload must have the type
 * that branch casts it to, or run() fails with ClassCastException. The branches of the ids that
 * nothing here builds, and of the feature-request toast (18), stand in SwitchTaskRunnableUncalled.kt.
 */
class SwitchTaskRunnable : Runnable {

    @JvmField
    val taskId: Int
    @JvmField
    val payload: Any?

    constructor(payload: Any?, taskId: Int) {
        this.taskId = taskId
        this.payload = payload
    }

    override fun run() {

        // An id with no branch here makes run() return without doing anything.
        when (taskId) {
            19 -> {
                with(
                    payload as FeatureRequestPresenter
                ) {
                    val identifier = AppIdentity.getEmail()
                    this.defaultTitle = identifier

                    val settings = androidx.fragment.app.u_2.h()
                    // This stays "" unless both lookups return non-null, and getString also yields
                    // "" when the key is absent.
                    var enteredName: String? = ""
                    if (settings != null) {
                        val sp = com.instabug.library.settings.g_2.s().c as SharedPreferences?
                        if (sp != null) {
                            enteredName = sp.getString("entered_name", "")
                        }
                    }

                    MainThread.post(
                        BackgroundTask(
                            this,
                            6,
                            identifier,
                            enteredName
                        )
                    )
                }
            }

            24 -> {
                val task = payload as IoTask?
                try {
                    // A null payload makes !! throw NullPointerException, which the catch prints
                    // like any other Exception, so run() still returns normally.
                    task!!.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            25 -> {
                val viewsMap = payload as HashMap<*, *>?

                if (viewsMap != null && viewsMap.size != 0) {
                    // Each value is applied as a visibility code: {button to 8} sets button to
                    // View.GONE, because GONE is 8.
                    for ((key, value) in viewsMap) {
                        (key as View).visibility = value as Int
                    }
                }
            }

            26 -> {
                val fragment = payload as ChatsFragment
                // A fragment whose view is not yet created or is already destroyed gets no
                // announcement.
                if (fragment.view != null) {
                    (fragment.view)?.announceForAccessibility(
                        fragment.getLocalizedString(
                            com.instabug.bug.R.string.ibg_chats_conversations_screen_content_description
                        )
                    )
                }
            }

        }
    }

}
