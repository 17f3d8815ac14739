package com.instabug.terminations.cache

import android.content.Context
import java.io.File
import model.Termination

/**
 * The terminations cache, one per process while it is in use
 * (app.terminations.TerminationCacheRegistry.getTerminationCache).
 */
class c_2 {
    /** Drops [termination] from the cache: the state file it kept and its attachments' files go. */
    fun remove(context: Context, termination: Termination) {
        termination.stateUri?.path?.let { File(it).delete() }
        termination.attachmentsHolder.items.mapNotNull { it.localPath }.forEach { File(it).delete() }
    }
}
