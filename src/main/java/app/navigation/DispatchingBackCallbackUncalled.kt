// The else branch of DispatchingBackCallback.handleOnBackPressed (see DispatchingBackCallback.kt):
// the PDF SDK's bookmarks dialog. Nothing in this program constructs DispatchingBackCallback with a
// target id other than 0 (BackStackManager), 1 (MainActivity), 2 or 3 (SearchFragment), and BookmarksDialogFragment
// exists nowhere here. These lines are kept as they were; the build never compiles this file (the
// pom excludes *Uncalled.*).
package app.navigation

class DispatchingBackCallback : OnBackPressedCallback {
    override fun handleOnBackPressed() {
        when (targetId) {
import com.soldebex.pdf.dialog.BookmarksDialogFragment
            else -> {
                val fragment = target as BookmarksDialogFragment
                val controller = fragment.j
                // BACK does nothing here while the controller is null.
                if (controller != null) {
                    fragment.b.selectedTabPosition
                    controller.E0()
                }
            }
        }
    }
}
