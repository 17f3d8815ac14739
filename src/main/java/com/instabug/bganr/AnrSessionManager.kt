/*
 * Holds the cache, screenshot and configuration dependencies shared by the session steps, and
 * reads a session's serialized state. readState prefers the file returned by w2_2.n, falls back to
 * the one from w2_2.m, and uses only a file that exists.
 */
package com.instabug.bganr

import com.instabug.commons.ExitInfoExtractor
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.library.model.State
import com.instabug.library.visualusersteps.ReproScreenshotsDirectory
import com.soldebex.pdf.controls.w2_2
import extensions.getOrReportError
import java.io.File
import java.io.ObjectInputStream

/**
 * A wrapper class for handling session operations.
 */
internal class AnrSessionManager(
    val crashesCacheDir: SessionCacheDirectory,
    infoExtractor: ExitInfoExtractor?,
    val reproScreenshotsDir: ReproScreenshotsDirectory,
    val configurationsProvider: AnrConfigurationsProvider
) {
    fun readState(shadowDir: File): State? =
        (w2_2.n(shadowDir).takeIf(File::exists)
            ?: w2_2.m(shadowDir).takeIf(File::exists))?.let { shadow ->
                shadow.runCatching {
                    // Deserializes one object. Anything that is not a State becomes null, and a
                    // read error is reported and also yields null.
                    val o = shadow.inputStream().use { ObjectInputStream(it).use(ObjectInputStream::readObject) }
                    (o as? State)
                }.getOrReportError(null, "Error while reading serialized file.")
            }
}
