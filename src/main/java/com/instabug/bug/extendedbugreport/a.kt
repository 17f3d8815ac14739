package com.instabug.bug.extendedbugreport

/** Shrunk class of the feedback kit's extended bug report; [a] holds its modes. */
class a {

    /** The extended bug report mode of a draft (BugReportDraft.extendedBugReport). */
    enum class a {
        DISABLED
    }
}
