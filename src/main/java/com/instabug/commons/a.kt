package com.instabug.commons

import android.net.Uri
import com.instabug.library.model.Attachment

/** The attachments of one incident. */
class a {
    val items: MutableList<Attachment> = ArrayList()

    /** Replaces the attachments with the given ones. */
    fun setAttachments(attachments: List<Attachment>) {
        items.clear()
        items.addAll(attachments)
    }

    /** Adds the file behind [uri] as an attachment of [type]. */
    fun addAttachment(uri: Uri, type: Attachment.Type, encrypted: Boolean) {
        items.add(Attachment().apply {
            setName(uri.lastPathSegment)
            setLocalPath(uri.path)
            setType(type)
            setEncrypted(encrypted)
        })
    }
}
