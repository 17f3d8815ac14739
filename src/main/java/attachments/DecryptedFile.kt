package attachments

/** The bytes of an attachment read back, and whether reading (and decrypting) them worked. */
class DecryptedFile(@JvmField val data: ByteArray, @JvmField val isProcessed: Boolean)
