/*
 * Turns an attachment into a pair of the attachment and a POST upload request built with the
 * termination's temporary server token, or null in the second slot when the token is null. Keeping
 * the attachment in the first slot ties each request to its file, and UploadResponseChecker tests
 * exactly that second slot.
 */
package com.instabug.terminations.sync

import com.instabug.library.model.Attachment
import model.Termination
import network.RequestBuilder
import network.RequestHeader
import app.util.TraceManager

internal class AttachmentUploadMapper(
    private val owner: AttachmentSyncHandler,
    private val termination: Termination,
) : (Attachment) -> Pair<*, *> {

    override fun invoke(attachment: Attachment): Pair<*, *> = buildUploadRequest(attachment)

    private fun buildUploadRequest(attachment: Attachment): Pair<Attachment, Any?> = with(owner) {
        val crashToken = termination.temporaryServerToken
        // without a server token no upload request is built for the attachment
        val uploadRequest = crashToken?.let { token ->
            val urlToUpload = Regex(":crash_token").replace("/crashes/:crash_token/attachments", token)
            RequestBuilder().apply {
                url = urlToUpload
                requestMethod = "POST"
                this.retryCount = 2
                com.soldebex.pdf.model.e.j(this, termination.state)

                attachment.type?.let { type ->
                    addParameter(RequestHeader("metadata[file_type]", type))
                }

                // Duration is sent only for AUDIO attachments that have one; other types leave it
                // out even when set.
                attachment.duration?.also { duration ->
                    attachment.takeIf { it.type == Attachment.Type.AUDIO }?.let {
                        addParameter(RequestHeader("metadata[duration]", duration))
                    }
                }

                val fileName = attachment.name
                val filePath = attachment.localPath

                // Without both a name and a local path no request body is set, and the request is
                // built without a file.
                if (fileName != null && filePath != null) requestBody = TraceManager(
                    "file",
                    fileName,
                    filePath,
                    attachment.fileType,
                )
            }.build()
        }

        attachment to uploadRequest
    }

}
