package com.instabug.library.datahub

import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import com.instabug.library.sessionreplay.monitoring.SRAnalytics
import com.instabug.library.sessionreplay.monitoring.SessionAnalyticsFileMapper
import com.instabug.library.sessionreplay.monitoring.SessionDirectory
import java.io.File
import util.throwing.ThrowingFunction

/**
 * A step on the monitoring directories, in the form it was built with: (selector, action, 8)
 * applies action to each directory that selector picks ([perform]); (mapper, analytics, 10) writes
 * the analytics' JSON to the file that mapper names in a session directory ([invoke]); (step,
 * selector) runs step on the directory that selector picks ([execute]).
 */
internal class DirectoryOperation(private val first: Any, private val second: Any, private val mode: Int) :
    ThrowingFunction<File, Unit> {

    constructor(step: DirectoryOperation, selector: ThrowingFunction<MonitoringSessionsDirectory, SessionDirectory>) :
        this(step, selector, 0)

    @Suppress("UNCHECKED_CAST")
    fun perform(root: MonitoringSessionsDirectory) {
        DataHub(first as ThrowingFunction<MonitoringSessionsDirectory, List<SessionDirectory>>, second as ThrowingFunction<File, Unit>)
            .cleanOldDirectories(root)
    }

    @Suppress("UNCHECKED_CAST")
    fun execute(root: MonitoringSessionsDirectory) {
        (first as DirectoryOperation).invoke((second as ThrowingFunction<MonitoringSessionsDirectory, SessionDirectory>).invoke(root))
    }

    override fun invoke(directory: File) {
        val file = (first as SessionAnalyticsFileMapper).invoke(directory as SessionDirectory)
        val json = (second as SRAnalytics).toJson() ?: return
        file.parentFile?.mkdirs()
        file.writeText(json.toString())
    }
}
