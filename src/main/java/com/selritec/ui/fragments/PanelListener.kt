/*
 * Handles the J, b and p panel callbacks for one of two hosts, chosen by kind. For kind 0, J shows
 * the SingleWorkFragment header and turns its summary back callback off. p returns the pager to
 * page 0, hides the header, dismisses the save tooltip and turns the back callback on. Both J and
 * p re-sync the header offset after changing visibility. For any other kind, each call goes to
 * every listener in L1's E1, with null treated as empty, and J and p then call R1 with false and
 * true.
 */
package com.selritec.ui.fragments

import androidx.fragment.app.Fragment
import com.soldebex.pdf.controls.L1
import com.soldebex.pdf.controls.P_2

/**
 * kind 0 expects a SingleWorkFragment host; any other kind expects L1.
 */
class PanelListener(
    private val host: Fragment,
    private val kind: Int
) : P_2 {
    override fun J() {
        when (kind) {
            0 -> {
                (host as SingleWorkFragment).let { df ->
                    df.headerController.visible = true
                    df.syncHeaderOffset()
                    // While the header is shown the summary back callback stays off, and p turns
                    // it back on when the header is hidden.
                    df.summaryBackCallback.isEnabled = false
                }
            }

            else -> {
                (host as L1).let { pv ->
                    for (listener in pv.E1 ?: emptyList()) listener.J()
                    pv.R1(false)
                }
            }
        }
    }

    override fun b(percent: Int) {
        when (kind) {
            // Kind 0 ignores progress updates.
            0 -> { /* no-op */ }
            else -> {
                (host as L1).let { pv ->
                    for (listener in pv.E1 ?: emptyList()) listener.b(percent)
                }
            }
        }
    }

    override fun p() {
        when (kind) {
            0 -> {
                (host as SingleWorkFragment).let { df ->
                    df.viewPager.setCurrentItem(0)
                    df.headerController.visible = false
                    df.syncHeaderOffset()
                    df.dismissSaveTooltip()
                    df.summaryBackCallback.isEnabled = true
                }
            }

            else -> {
                (host as L1).let { pv ->
                    for (listener in pv.E1 ?: emptyList()) listener.p()
                    pv.R1(true)
                }
            }
        }
    }
    private fun onPageSelected(position: Int) { }

}
