// Kind 1 of the merged touch listener TouchDispatchListener (see TouchDispatchListener.kt): nothing in
// this program constructs it with kind 1 (only kinds 0, from ReflowScrollControl, and 2, from
// RIBottomSheetDialog), and the PDF SDK types it uses (N3 and the rest) exist nowhere here. These
// lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package annotation

class TouchDispatchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val delegate = owner as N3.h_2
                if (event.action == MotionEvent.ACTION_UP) {
                    val interval = System.currentTimeMillis() - delegate.o
                    // A negative interval, from a clock set back, also counts as outside the 300
                    // ms window and clears m.
                    if (interval !in 0L..300L) {
                        delegate.m = false
                    }
                    delegate.u()
                    // u() runs with m as the window check left it; m is always true once u()
                    // returns.
                    delegate.m = true
                    // The time is read after u() returns, so the next window is measured from the
                    // end of this handling.
                    delegate.o = System.currentTimeMillis()
                }
                return false
            }
        }
    }
}
