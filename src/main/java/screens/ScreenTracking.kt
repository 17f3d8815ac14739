package screens

import com.instabug.library.tracking.h_2

/** The tree of the screens the kit tracks. */
object ScreenTracking {
    @JvmField
    val screensRoot: Lazy<h_2> = lazy { h_2() }
}
