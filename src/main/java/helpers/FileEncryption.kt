/*
 * Encrypts attachment files in place with AES-GCM and one random 256-bit key, which key creates on
 * first use and keeps Base64-encoded in private preferences. An encrypted file is MAGIC, then a
 * fresh 12-byte IV, then the ciphertext with its 16-byte tag, so a 100-byte file grows to 7 + 12 +
 * 100 + 16 = 135 bytes. isEncrypted checks only that header, and encrypt and decryptInPlace use it
 * to skip files that need no work.
 */
package helpers

import android.content.Context
import android.util.Base64
import attachments.DecryptedFile
import com.instabug.library.Instabug
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the kit's attachment files in place (AES-GCM, with a key the kit keeps in its own
 * preferences); an encrypted file starts with [MAGIC] and the IV.
 */
object FileEncryption {
    private val MAGIC = "IBGENC1".toByteArray()
    private const val IV_SIZE = 12

    @JvmStatic
    fun isEncrypted(path: String?): Boolean {
        val file = File(path ?: return false)
        // A missing file, a directory or a file shorter than MAGIC counts as plain.
        if (!file.isFile || file.length() < MAGIC.size) return false
        val head = ByteArray(MAGIC.size)
        file.inputStream().use { it.read(head) }
        return head.contentEquals(MAGIC)
    }

    /** Encrypts the file in place; true once it is encrypted (also when it already was). */
    @JvmStatic
    fun encrypt(path: String?): Boolean {
        // A null path gives false, and an already encrypted file is left alone and gives true, so
        // a file is never encrypted twice.
        if (path == null || isEncrypted(path)) return path != null
        val file = File(path)
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag that doFinal appends is checked on decrypt, which throws if the bytes or
        // the key differ.
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(128, iv))
        val sealed = cipher.doFinal(file.readBytes())
        file.writeBytes(MAGIC + iv + sealed)
        return true
    }

    /** The file's plain bytes. */
    @JvmStatic
    fun decrypt(path: String?): DecryptedFile {
        val bytes = File(path ?: return DecryptedFile(ByteArray(0), false)).readBytes()
        // Bytes without the full header are returned unchanged, still marked as processed.
        if (bytes.size < MAGIC.size + IV_SIZE || !bytes.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)) {
            return DecryptedFile(bytes, true)
        }
        val iv = bytes.copyOfRange(MAGIC.size, MAGIC.size + IV_SIZE)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, iv))
        // Only the bytes after the 19-byte header (7 of MAGIC plus 12 of IV) are decrypted.
        return DecryptedFile(cipher.doFinal(bytes, MAGIC.size + IV_SIZE, bytes.size - MAGIC.size - IV_SIZE), true)
    }

    /** Decrypts the file in place; true once it is plain. */
    @JvmStatic
    fun decryptInPlace(path: String?): Boolean {
        if (path == null) return false
        if (!isEncrypted(path)) return true
        val plain = decrypt(path)
        // A failed decrypt throws before this write, so the file is only overwritten with plain
        // bytes that decrypted.
        File(path).writeBytes(plain.data)
        return plain.isProcessed
    }

    /**
     * Synchronized so that two first calls cannot each generate and store a different key; throws
     * while the kit has no application context.
     */
    @Synchronized
    private fun key(): SecretKey {
        val context = Instabug.applicationContext() ?: throw IllegalStateException("Instabug is not built")
        val prefs = context.getSharedPreferences("instabug_encryption", Context.MODE_PRIVATE)
        prefs.getString("key", null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString("key", Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
