package com.instabug.library.tracking

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.selritec.ui.fragments.FragmentTrackingCallbacks
import java.lang.ref.WeakReference

/**
 * One tracked fragment screen (shrunk name): its [c] info, whether it is a dialog, its parent node
 * and the fragment. Its own child fragments are tracked under it through [b], registered on the
 * fragment's child manager [g].
 */
class r_2(
    @JvmField val c: j_2,
    @JvmField val isDialog: Boolean,
    @JvmField val parent: s_2,
    @JvmField val fragment: WeakReference<Fragment>,
    private val childManager: FragmentManager?
) : s_2() {
    @JvmField
    val b: FragmentManager.FragmentLifecycleCallbacks = FragmentTrackingCallbacks(this)

    /** When the screen was last shown (elapsed realtime); null once it is gone. */
    @JvmField
    var e: Long? = null

    /** The child screens tracked under this one. */
    @JvmField
    val g = Children()

    private var visible = false

    inner class Children {
        fun a(): List<s_2> = ArrayList(f.values)
    }

    fun g(): FragmentManager? = childManager

    /** The screen came to the front: it counts as shown from now on. */
    fun e() {
        c.d = true
        visible = true
        e = SystemClock.elapsedRealtime()
    }

    fun deactivate() {
        visible = false
    }

    fun isVisible(): Boolean = visible
}
