package helpers

import java.util.concurrent.Callable

/** Decrypts one attachment file in place; its result tells whether the file is now plain. */
class DecryptFileTask(private val path: String?) : Callable<Boolean> {
    override fun call(): Boolean = FileEncryption.decryptInPlace(path)
}
