package helpers

import androidx.fragment.app.Fragment
import app.navigation.BackStackManager
import navigation.findNavController

object NavigationHelpers {
    /** The stack controller that pushes screens over [fragment]. */
    fun navigationFor(fragment: Fragment): BackStackManager = fragment.findNavController()
}
