package util

import com.instabug.library.settings.f_2

/** The kit's settings as its parts read them; the values live in com.instabug.library.settings.f_2. */
class Formatter private constructor() {
    /** The app's platform (f_2.x). */
    val percentPathLocation: Int
        get() = f_2.a().x

    companion object {
        private val shared = Formatter()

        @JvmStatic
        fun getInstance(): Formatter = shared

        /** The kit's current setting values. */
        @JvmStatic
        fun currentSettings(): f_2 = f_2.a()
    }
}
