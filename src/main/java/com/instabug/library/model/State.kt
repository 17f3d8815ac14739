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
