package com.selritec.dataSources

/** The state of an attachment's local copy, as the screens observe it. */
typealias AttachmentDocumentItem = DownloadState
