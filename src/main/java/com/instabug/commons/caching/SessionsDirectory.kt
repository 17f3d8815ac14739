package com.instabug.commons.caching

import java.io.File

/**
 * The sessions cache under [baseDirectory] (null while the kit has no context): one directory per
 * session, named by the session's id. The old sessions' directories are deleted once every feature
 * that watches them consented to their cleansing.
 */
class SessionsDirectory(
    private val baseDirectory: () -> File?,
    private val currentSessionId: () -> String?,
) : SessionCacheDirectory {

    private val watchers = HashSet<Int>()
    private val consents = HashSet<Int>()

    /** The running session's directory, made when it is missing. */
    override fun getCurrentSessionDirectory(): File? {
        val base = baseDirectory() ?: return null
        val id = currentSessionId() ?: return null
        return File(base, id).also { if (!it.exists()) it.mkdirs() }
    }

    /** The other sessions' directories, oldest first. */
    override fun getOldSessionsDirectories(): List<File> {
        val currentId = currentSessionId()
        return baseDirectory()?.listFiles()
            ?.filter { it.isDirectory && it.name != currentId }
            ?.sortedBy { it.lastModified() }
            ?: emptyList()
    }

    @Synchronized
    override fun addWatcher(featureType: Int) {
        watchers.add(featureType)
    }

    @Synchronized
    override fun removeWatcher(featureType: Int) {
        watchers.remove(featureType)
        consents.remove(featureType)
        cleanseIfAllConsented()
    }

    @Synchronized
    override fun consentOnCleansing(featureType: Int) {
        consents.add(featureType)
        cleanseIfAllConsented()
    }

    private fun cleanseIfAllConsented() {
        if (consents.isEmpty() || !consents.containsAll(watchers)) return
        getOldSessionsDirectories().forEach { it.deleteRecursively() }
        consents.clear()
    }
}
