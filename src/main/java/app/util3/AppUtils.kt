/*
 * Companion-object helpers that open the app's store page with a web fallback, wrap file and
 * directory operations in Result values, and provide small character and number checks; every file
 * helper converts both a false return and a thrown exception into a failure, then passes the
 * result with a message to g_2.f before returning it. Subclasses must supply label.
 */
package app.util3

import C2.g_2
import Dc.p_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.d_2
import util.throwing.c_2
import java.io.File

abstract class AppUtils {
    companion object {

        @JvmStatic
        fun rateApp(context: Context) {
            // The id appended to the market URI comes from p_2.p(context); the web fallback below
            // uses the same value.
            val uri = Uri.parse("market://details?id=" + p_2.p(context))
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT,
                )
                // NEW_TASK lets startActivity work even when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (notFound: ActivityNotFoundException) {
                // Runs only when no activity handles the market URI; any failure here goes to
                // d_2.g under the "IBG-Surveys" tag instead of being thrown.
                try {
                    val browsableIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + p_2.p(
                                context)),
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    context.startActivity(browsableIntent)
                } catch (exception: Exception) {
                    val message = "Error: " + exception.message + " while rating app"
                    d_2.g("IBG-Surveys", message)
                }
            }
        }

        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, so 36 passes and 37 or 1 throw.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
            }
        }

        fun createFile(file: File): Result<Unit> {
            val result: Result<Unit> = try {
                // createNewFile returns false when the file already exists, so an existing file
                // becomes a failure Result, as do thrown I/O or security exceptions.
                if (!file.createNewFile()) {
                    throw IllegalArgumentException("Couldn't create new file")
                }

                Result.success(Unit)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            // g_2.f receives the result whether it succeeded or failed.
            g_2.f("Failure while creating new file", null, 6, result)

            return result
        }

        fun deleteFile(file: File): Result<Unit> {
            val result: Result<Unit> = try {
                if (!file.delete()) {
                    throw IllegalArgumentException("Couldn't delete file/directory")
                }

                Result.success(Unit)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            g_2.f("Failure while deleting file/directory", null, 6, result)

            return result
        }

        fun deleteRecursively(file: File): Result<Unit> {
            val result: Result<Unit> = try {
                // Kotlin's deleteRecursively counts an already-missing file as deleted, so a
                // nonexistent path succeeds here, whereas deleteFile fails on it; a false return
                // may follow a partial deletion.
                if (!file.deleteRecursively()) {
                    throw IllegalArgumentException("Couldn't delete file/directory recursively")
                }

                Result.success(Unit)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            g_2.f("Failure while deleting file/directory recursively", null, 6, result)

            return result
        }

        fun charsEqual(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (c == other) {
                return true
            } else if (!ignoreCase) {
                return false
            } else {
                val upper: Char = Character.toUpperCase(c)
                val otherUpper: Char = Character.toUpperCase(other)
                // Both cases are compared because some characters match only after lowercasing;
                // for 'a' and 'A' the uppercase forms are both 'A', so this returns true.
                return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
            }
        }

        fun isSpace(c: Char): Boolean {
            // The union covers tab and newline, which only isWhitespace accepts, and the no-break
            // space, which only isSpaceChar accepts.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        fun createDirectory(dir: c_2): Result<Unit> {
            val result: Result<Unit> = try {
                if (!dir.mkdir()) {
                    throw IllegalArgumentException("Couldn't create directory")
                }

                Result.success(Unit)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            g_2.f("Failure while creating directory (mkdir)", null, 6, result)

            return result
        }

        fun createDirectories(file: File): Result<Unit> {
            val result: Result<Unit> = try {
                // mkdirs returns false when the directory already exists, so an existing directory
                // yields a failure Result.
                if (!file.mkdirs()) {
                    throw IllegalArgumentException("Couldn't create directory")
                }

                Result.success(Unit)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            g_2.f("Failure while creating directory (mkdirs)", null, 6, result)

            return result
        }

        fun roundToInt(f: Float): Int {
            if (java.lang.Float.isNaN(f)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                // Rounds halves upward, so 2.5f gives 3 and -2.5f gives -2; NaN is rejected above
                // rather than becoming 0.
                return Math.round(f)
            }
        }

        fun <T : File> existingOrNull(file: T): T? {
            // Returns the same instance with its subtype kept, or null when nothing exists at the
            // path.
            return if (!file.exists()) null else file
        }

        fun missingOrNull(file: File): File? {
            return if (file.exists()) null else file
        }

        fun toFileWithParent(file: File): c_2? {
            // A bare relative name such as "a.txt" has no parent, so the result is null.
            val parentFile: File? = file.parentFile
            val childFile: c_2?
            if (parentFile != null) {
                val name: String = file.name
                childFile = c_2(parentFile, name)
            } else {
                childFile = null
            }

            return childFile
        }

    }

    abstract val label: String

}
