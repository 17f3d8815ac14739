package invocation

import android.net.Uri
import com.instabug.library.Instabug

/** Invokes the kit when the user swipes with two fingers: [callback] opens the kit's prompt. */
class SwipeInvoker(@JvmField val callback: Callback = Callback { Instabug.openPrompt() }) {
    /** Told that the kit was invoked, with the screenshot taken for it, if any. */
    fun interface Callback {
        fun onInvoked(screenshot: Uri?)
    }
}
