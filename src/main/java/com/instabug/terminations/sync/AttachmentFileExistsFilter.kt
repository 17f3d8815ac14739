/*
 * Keeps an attachment only when its localPath is non-null and names an existing file longer than
 * zero bytes; for any other attachment it passes a skip message with the attachment type to d_2.q
 * and returns false.
 */
package com.instabug.terminations.sync

import com.bumptech.glide.d_2
import com.instabug.library.model.Attachment
import java.io.File

internal class AttachmentFileExistsFilter(
    private val owner: AttachmentSyncHandler,
) : (Attachment) -> Boolean {

    override fun invoke(attachment: Attachment): Boolean = with(owner) {
        val localPath = attachment.localPath

        val file = localPath?.let { File(localPath) }
            ?.takeIf(File::exists)
            ?.takeIf { it.length() > 0 }

        file.also {
            if (it == null) d_2.q(
                "IBG-CR",
                "Skipping attachment file of type %s because it's either not found or empty.".format(attachment.type),
            )
        } != null
    }

}
