package com.instabug.library.sessionreplay.monitoring

import java.io.File
import util.throwing.ThrowingProcessor

/**
 * Given a SessionDirectory returns the Analytics file inside it
 */
internal class SessionAnalyticsFileMapper : ThrowingProcessor<SessionDirectory, File> {

    /**
     * Only builds the path. The file is neither created nor checked for existence.
     */
    override fun invoke(input: SessionDirectory): File = input.getAnalyticsFile()
}
