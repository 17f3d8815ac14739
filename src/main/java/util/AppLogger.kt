package util

import com.soldebex.pdf.controls.t2_2

/** The app's debug log under the name the alarm receiver uses; each line goes to the app's logger. */
object AppLogger {
    fun log(message: String) = t2_2.n(message)
}
