package attachments

/** The kit's table of report attachments ("attachments"; report_id ties a row to its report). */
object AttachmentsTable {
    /** The columns an attachment is read back from. */
    @JvmField
    val projection = arrayOf(
        "_id", "name", "local_path", "url", "type", "attachment_state", "video_encoded", "duration", "encrypted",
    )
}
