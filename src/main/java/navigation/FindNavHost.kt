package navigation

import androidx.fragment.app.Fragment
import app.navigation.BackStackManager
import com.selritec.ui.fragments.StackNavFragment

/**
 * The [StackNavFragment] whose stack holds this fragment: the fragment itself, or the primary
 * navigation fragment of its manager, walking up through the parent fragments.
 */
fun Fragment.findNavHost(): StackNavFragment {
    var current: Fragment? = this
    while (current != null) {
        if (current is StackNavFragment) return current
        val primary = current.parentFragmentManager.primaryNavigationFragment
        if (primary is StackNavFragment) return primary
        current = current.parentFragment
    }
    throw IllegalStateException("Fragment $this does not have a NavHost set")
}

/** The stack controller of [findNavHost]: pushes and pops this fragment's stack. */
fun Fragment.findNavController(): BackStackManager = findNavHost().stackNavController
