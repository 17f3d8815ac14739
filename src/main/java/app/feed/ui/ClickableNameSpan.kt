package app.feed.ui

import android.text.style.ClickableSpan
import android.view.View
import app.academia.models.AuthorModel

/**
 * An author's name in a work cell's author line; a tap opens the author. [kind] 0: the name is in
 * a related work's [LinkTextViewHolder], whose click responder opens the author's profile; 1: it is in
 * a [WorkCell], whose responder gets the author's id; 2: it is in a [WorkCellViewHolder], whose
 * click responder opens the author's profile. An author without an id is not opened.
 */
class ClickableNameSpan(val author: AuthorModel, val owner: Any, val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val userId = author.id ?: return
        when (kind) {
            0 -> (owner as LinkTextViewHolder).clickResponder.openUserProfile(userId)
            1 -> (owner as WorkCell).responder?.onCountChanged(userId)
            2 -> (owner as WorkCellViewHolder).clickResponder.openUserProfile(userId)
        }
    }
}
