package com.instabug.commons

import com.instabug.library.model.Attachment

/** The attachments of one incident. */
class a {
    val items: MutableList<Attachment> = ArrayList()

    /** Replaces the attachments with the given ones. */
    fun setAttachments(attachments: List<Attachment>) {
        items.clear()
        items.addAll(attachments)
    }
}
