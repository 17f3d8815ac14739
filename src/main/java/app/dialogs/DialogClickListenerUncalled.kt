// Roles of the merged class DialogClickListener (see DialogClickListener.kt) that nothing in this program
// calls: kind 4 (a ConfirmationFragment, which exists nowhere), kind 5 (the sign-in provider's
// device-login dialog, whose members are the served library's own internals) and kind 6 (the
// feedback kit's report screen, whose members here exist nowhere; the kit is a stand-in). Nothing
// constructs DialogClickListener with these kinds, so these lines are kept as they were and the
// build never compiles this file (the pom excludes *Uncalled.*).

import com.selritec.ui.fragments.ConfirmationFragment
import com.facebook.login.i_2
import com.instabug.bug.view.reporting.ReportingContainerActivity

            4 -> ConfirmationFragment.onConfirmClicked(target as ConfirmationFragment)

            // The content view is rebuilt from U(false) first. The pending request in `l` is
            // restarted only when it is non-null.
            5 -> (target as i_2)
                .U(false).also {
                    target.dialog?.setContentView(it)
                    target.l?.let { u -> target.b0(u) }
                }

            6 -> (target as ReportingContainerActivity).run {
                dialog.dismiss()
                I()
                f = null
            }
