package com.instabug.terminations.sync

/**
 * Syncs the attachments of the app's terminations; its filters and upload mapper
 * (DecryptedAttachmentFilter, AttachmentFileExistsFilter, AttachmentUploadMapper) work for it.
 */
internal class AttachmentSyncHandler
