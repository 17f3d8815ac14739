// Roles of the merged class CallbackDispatcher (see CallbackDispatcher.kt) that nothing in this
// program can reach: Firebase In-App Messaging's Rx consumers, functions and predicates, its cache
// write action, a subscription hook, a window-insets listener and the config constructor. The program
// constructs CallbackDispatcher only with type 29 (FollowListFragment's tab configuration), and the
// types these members use (jf.*, gf.*, T2.d_2, S5.*, R5.*, Y4.*, pa.a, H0_2, u_2) exist nowhere here.
// These lines are kept as they were; the build never compiles this file (the pom excludes
// *Uncalled.*).
package app.ui.listeners

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.work.y_2

class CallbackDispatcher(@JvmField val type: Int) : jf.e, jf.d_2, jf.b_2, jf.f_2, jf.a, gf.g_2, T2.d_2,
    OnFailureListener, u_2, M3.m_2 {
import androidx.core.view.H0_2
import androidx.core.view.u_2

    /**
     * Type 17 matches no explicit branch in any callback, so every callback runs its else
     * behaviour. The config argument is not read.
     */
    constructor(config: pa.a) : this(17)

    /**
     * Each branch casts arg0 to the type it expects, so a mismatched value throws
     * ClassCastException. Any type not listed falls to the else branch and must receive a
     * Throwable.
     */
    override fun accept(arg0: Any?) {
        when (type) {
            1 -> y_2.G("Event Triggered: " + (arg0 as String))
            3 -> y_2.H("App foreground rate limited ? : " + (arg0 as Boolean))
            6 -> {
                val records = arg0 as S5.o_2
                y_2.H("Successfully fetched " + records.A().size + " messages from backend")
            }
            7 -> y_2.I("Service fetch error: " + (arg0 as Throwable).message)
            9 -> y_2.I("Cache write error: " + (arg0 as Throwable).message)
            11 -> y_2.I("Impression store read fail: " + (arg0 as Throwable).message)
            13 -> y_2.G("Fetched from cache")
            14 -> y_2.I("Cache read error: " + (arg0 as Throwable).message)
            else -> y_2.I("Impressions store read fail: " + (arg0 as Throwable).message)
        }
    }

    override fun apply(arg0: Any?): Any? {
        return when (type) {
            0 -> (arg0 as S5.c_2).z()
            10 -> io.reactivex.internal.operators.completable.c_2.a
            15 -> {
                val message = arg0 as R5.d_2
                // Only these message types can be displayed
                val result: gf.i_2 = when (message.x().B().name) {
                    "BANNER", "IMAGE_ONLY", "MODAL", "CARD" -> gf.i_2.a(message)
                    else -> {
                        // Any other type name is logged, and the shared maybe.e.b value is
                        // returned in place of the message.
                        y_2.G("Filtering non-displayable message")
                        io.reactivex.internal.operators.maybe.e.b
                    }
                }
                result
            }
            else -> arg0 as ByteArray
        }
    }

    override fun r(arg0: io.reactivex.internal.operators.flowable.k?) {
    }

    override fun run() {
        y_2.G("Wrote to cache")
    }

    override fun test(arg0: Any?): Boolean {
        return when (type) {
            4 -> !(arg0 as Boolean)
            5 -> {
                val result = (arg0 as Y4.d_2)
                // TextUtils.isEmpty treats null as empty, so both strings must be non-null and
                // non-empty to pass.
                !TextUtils.isEmpty(result.a) && !TextUtils.isEmpty(result.b.a_3)
            }
            else -> !(arg0 as Boolean)
        }
    }

    override fun y(view: View, insets: H0_2): H0_2 {
        // Apply the system insets as margins and consume them
        val systemInsets = insets.a.f(7)
        // This cast throws ClassCastException unless the view's params are MarginLayoutParams.
        val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.leftMargin = systemInsets.a_3
        marginParams.bottomMargin = systemInsets.d
        marginParams.rightMargin = systemInsets.c
        marginParams.topMargin = systemInsets.b
        // Reassigning the params makes the view request a layout with the new margins.
        view.layoutParams = marginParams
        return H0_2.b
    }
}
