package com.instabug.library.model

import android.content.Context
import android.net.Uri
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * The state of the app and device that the kit keeps with a report or incident; sessions keep it
 * serialized in their directories.
 */
open class State : Serializable {
    /** The app token the kit ran under when this state was taken. */
    var appToken: String? = null

    /** The user's steps in the current session (JSON), as the kit recorded them. */
    var visualUserSteps: String? = null

    /** Takes the steps the kit has recorded in the current session so far. */
    fun updateVisualUserSteps() {
        visualUserSteps = com.instabug.library.Instabug.sessions?.steps()?.toString()
    }

    companion object {
        /** The state serialized in the file behind [stateUri]; null without one or when it can't be read. */
        @JvmStatic
        fun getState(context: Context, stateUri: Uri?): State? = stateUri?.let { uri ->
            runCatching {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    ObjectInputStream(input).use { it.readObject() as? State }
                }
            }.getOrNull()
        }
    }
}
