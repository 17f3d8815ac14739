/*
 * Fills a Termination from the current row of a caller-supplied cursor, then adds the rows of the
 * attachments table that belong to it. The caller positions the cursor; this code only reads
 * columns and never moves or closes it. Attachments come from a separate database opened through
 * ApmLogStore, read inside a transaction that the finally block ends before closing the database.
 * The collected list is set on the termination at the end.
 */
package com.instabug.terminations.cache

import android.content.Context
import android.database.Cursor
import android.net.Uri
import attachments.AttachmentsTable
import com.bumptech.glide.d_2
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import database.ApmLogStore
import model.Termination
import app.diagnostics.NonFatals as ErrorReporter

/**
 * Acts as a (Termination) -> Unit function, so it can be passed as a callback; loadState decides
 * whether the full State is rebuilt from its URI, which is what needs the context.
 */
class TerminationCursorReader(
    private val cursor: Cursor,
    private val loadState: Boolean,
    private val context: Context,
) : (Termination) -> Unit {

    override fun invoke(termination: Termination) {
        populateTermination(termination)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun populateTermination(termination: Termination) {
        // getColumnIndexOrThrow throws when a column is missing, and these reads sit outside the
        // try below, so such a failure reaches the caller.
        termination.terminationState = cursor.getInt(
            cursor.getColumnIndexOrThrow("termination_state"),
        )
        termination.apply {
            termination.temporaryServerToken = cursor.getString(
                cursor.getColumnIndexOrThrow("temporary_server_token"),
            )

            val stateUriStr = cursor.getString(
                cursor.getColumnIndexOrThrow("state"),
            )
            termination.stateUri = stateUriStr?.let { Uri.parse(stateUriStr) }

            // the full [State] is only loaded when requested
            if (loadState) run {
                termination.state = State.getState(context, termination.stateUri)
            }
        }

        // add attachments to termination
        val terminationId = termination.id.toString()
        val attachments = ArrayList<Attachment>()
        var attachmentCursor: Cursor? = null

        // Rows are matched by report_id equal to the termination id as text, e.g. id 42 selects
        // rows whose report_id is '42'.
        ApmLogStore.getInstance().openDatabase().let { aDb ->
            try {
                aDb.beginTransaction()
                attachmentCursor = aDb.query(
                    "attachments",
                    AttachmentsTable.projection,
                    "report_id=?",
                    arrayOf(terminationId),
                    null,
                    null,
                )

                attachmentCursor?.let { rows ->
                    if (rows.moveToFirst()) {
                        do {
                            val attachment = Attachment()
                            attachment.setId(rows.getInt(rows.getColumnIndex("_id")))
                            attachment.setName(rows.getString(rows.getColumnIndex("name")))
                            // valueOf throws for a name that is no enum constant; the catch below
                            // reports this without rethrowing, which ends the loop while
                            // attachments added before that row are kept.
                            attachment.setAttachmentState(
                                Attachment.AttachmentState.valueOf(
                                    rows.getString(rows.getColumnIndex("attachment_state")),
                                ),
                            )
                            attachment.setDuration(rows.getString(rows.getColumnIndex("duration")))
                            attachment.setUrl(rows.getString(rows.getColumnIndex("url")))
                            attachment.setLocalPath(rows.getString(rows.getColumnIndex("local_path")))
                            // video_encoded is true for any non-zero value, but encrypted only for
                            // values above zero, so a negative encrypted flag reads as false.
                            attachment.setVideoEncoded(rows.getInt(rows.getColumnIndex("video_encoded")) != 0)
                            attachment.setType(
                                Attachment.Type.valueOf(rows.getString(rows.getColumnIndex("type"))),
                            )
                            attachment.setEncrypted(rows.getInt(rows.getColumnIndex("encrypted")) > 0)
                            attachments.add(attachment)
                        } while (rows.moveToNext())
                    }
                }

                aDb.setTransactionSuccessful()
            } catch (e: Exception) {
                d_2.h(
                    "AttachmentsDbHelper",
                    "Error while retrieving attachments: ${e.message}",
                    e,
                )
                ErrorReporter.report(
                    0,
                    "Error while retrieving attachments: ${e.message}",
                    e,
                )
            } finally {
                attachmentCursor?.close()
                aDb.endTransaction()
                aDb.closeDatabase()
            }
        }

        // The list is set even when empty, as when no rows match or the query fails before the
        // first row.
        termination.attachmentsHolder.setAttachments(attachments)
    }

}
