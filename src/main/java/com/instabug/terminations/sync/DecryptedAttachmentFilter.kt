/*
 * Keeps an attachment when p2_2.j returns true for it; otherwise it passes a skip message with the
 * attachment type to d_2.q and returns false.
 */
package com.instabug.terminations.sync

import com.bumptech.glide.d_2
import com.instabug.library.model.Attachment
import com.soldebex.pdf.controls.p2_2

internal class DecryptedAttachmentFilter(
    private val owner: AttachmentSyncHandler,
) : (Attachment) -> Boolean {

    override fun invoke(attachment: Attachment): Boolean = with(owner) {
        val isDecrypted = p2_2.j(attachment)

        if (!isDecrypted) d_2.q(
            "IBG-CR",
            "Skipping Attachment file of type %s because it was not decrypted successfully.".format(attachment.type),
        )

        isDecrypted
    }

}
