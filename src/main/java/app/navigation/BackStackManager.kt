/*
 * Keeps a local stack of destinations in step with a FragmentManager's back stack for one
 * container. navigate() commits a fragment replacement and pushes an entry; pop() and popUpTo()
 * remove entries and pop the FragmentManager once per removed entry. Both paths refresh the BACK
 * callback, which runs pop() only while more than one entry remains. They then tell each listener
 * the new top, so it can record a navigation event and remember that destination. Calls made after
 * the FragmentManager has saved its state are dropped without changing the stack.
 */
package app.navigation

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.u_2
import app.deeplink.DebugLogger
import app.tracking.NavEventArgs
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.fragments.SearchStateWrapper
import com.selritec.ui.fragments.StackNavFragment
import com.soldebex.pdf.controls.q2_2
import java.util.ArrayDeque
import java.util.HashSet

class BackStackManager(
    val context: Context,
    val fragmentManager: FragmentManager,
    val containerId: Int,
    val logger: DebugLogger,
) {
    var hostFragment: StackNavFragment? = null
    /**
     * The top of the stack is the last element; each entry above the root matches one
     * FragmentManager back-stack record.
     */
    val backStack = ArrayDeque<BackStackEntry>()
    /**
     * Listeners are told of every non-root push and every pop that removes entries; as a set, a
     * listener added twice is held once and the call order is unspecified.
     */
    val onDestinationChanged = HashSet<SearchStateWrapper>()
    var backNavigationEnabled = true

    val backCallback = DispatchingBackCallback(this, 0)

    /**
     * BACK is handled here only while navigation is allowed and a non-root entry exists; otherwise
     * this callback stays disabled and is skipped.
     */
    fun updateBackCallback() {
        backCallback.isEnabled = backNavigationEnabled && backStack.size > 1
    }

    fun navigate(destination: NavDestination) {
        q2_2.g(logger, LogTag.STACK_NAV, "push $destination")
        // commit() after state saving would throw IllegalStateException, so the call is dropped
        // and the local stack stays unchanged.
        if (fragmentManager.isStateSaved) {
            // FragmentManager state is already saved.
            u_2.w(
                "Ignoring navigate() call: FragmentManager has already saved its state",
                "Ignoring navigate() call: FragmentManager has already saved its state"
            )
            return
        }

        val className = destination.className
        // A leading dot marks a name relative to the app package, so ".ui.Home" in package
        // "com.example" becomes "com.example.ui.Home"; an empty name throws here.
        val resolvedClassName = if (className[0] == '.') context.packageName + className else className

        // The factory builds the fragment from the resolved class name, and the destination's
        // arguments are attached before the transaction is committed.
        val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, resolvedClassName).also {
            it.setArguments(destination.arguments)
        }

        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(com.selritec.R.anim.nav_enter_from_right, com.selritec.R.anim.nav_exit_to_left, com.selritec.R.anim.nav_enter_from_left, com.selritec.R.anim.nav_exit_to_right)
        transaction.replace(containerId, fragment, null)
        transaction.setPrimaryNavigationFragment(fragment)
        // This is read before the push, so the root entry skips both the back-stack record and the
        // listener dispatch.
        val initial = backStack.isEmpty()
        // The root entry is not put on the FragmentManager back stack, so BACK stays disabled for it.
        if (!initial) {
            // The record name is the new depth plus the raw class name, e.g. "2-.ui.Detail" when
            // one entry is already present.
            transaction.addToBackStack("${backStack.size + 1}-$className")
        }
        transaction.setReorderingAllowed(true)
        // commit() only schedules the transaction, so the local stack below changes before the
        // fragment is actually shown.
        transaction.commit()

        // Enable BACK if we have at least one local navigation.
        backStack.add(BackStackEntry(destination))
        updateBackCallback()

        if (!initial)
            dispatchDestinationChanged(destination, true)
    }

    /**
     * destination is the new top, or null when the stack has emptied; push decides whether
     * deep-link strings from its arguments go into the event.
     */
    fun dispatchDestinationChanged(destination: NavDestination?, push: Boolean) {
        for (listener in onDestinationChanged) {
            val trackingNavType = if (push) TrackingNavType.PUSH else TrackingNavType.POP
            val args = destination?.arguments
            val searchResultItem = args?.getParcelable<NavEntity>("NavEntity")

            val fragment = listener.viewModelState

            q2_2.g(fragment.debugLogger, LogTag.STACK_NAV, "onDestinationChanged $trackingNavType $destination")
            // The listener's currentEntry is the page it saw last, so the event pairs that page
            // with the new destination's page.
            val eventArgs = if (trackingNavType == TrackingNavType.PUSH) {
                NavEventArgs(trackingNavType, fragment.currentEntry?.trackingPage, destination?.trackingPage, searchResultItem,
                    deepLinkUrl = args?.getString("DeepLinkUrl"),
                    deepLinkNotificationMethod = args?.getString("DeepLinkNotificationMethod"))
            } else {
                NavEventArgs(trackingNavType, fragment.currentEntry?.trackingPage, destination?.trackingPage, searchResultItem)
            }

            // The recorder must be an EventLogger, or this cast throws ClassCastException.
            val eventRecorder = fragment.eventRecorder as EventLogger
            eventRecorder.recordNavEvent(
                eventArgs.type, eventArgs.toPage, eventArgs.fromPage, eventArgs.entity, null, eventArgs.url, eventArgs.json)

            // This is overwritten only after recording, so the next event starts from this
            // destination.
            fragment.currentEntry = destination
        }
    }

    fun pop() {
        q2_2.g(logger, LogTag.STACK_NAV, "popBackStack")
        if (fragmentManager.isStateSaved) {
            // FragmentManager state is already saved.
            u_2.w(
                "Ignoring pop() call: FragmentManager has already saved its state",
                "Ignoring pop() call: FragmentManager has already saved its state"
            )
            return
        }

        // Check to see if we can go 'back' locally by examining the local backstack.
        val destination = backStack.peekLast()
        destination?.let { popUpTo(it.destination, true) }
    }

    fun popUpTo(destination: NavDestination, inclusive: Boolean): Boolean {
        q2_2.g(logger, LogTag.STACK_NAV, "popBackStack $destination $inclusive")

        // Count the entries above the destination, searching from the top of the stack.
        val iterator = backStack.descendingIterator()
        var i = 0
        var found = false
        while (iterator.hasNext()) {
            if (iterator.next().destination != destination) {
                ++i
                continue
            }
            if (inclusive) ++i
            found = true
            break
        }
        // With no match, nothing is removed and false is returned.
        if (!found)
            return false

        var popped = false
        // Each local removal is paired with one FragmentManager pop, so both stacks shrink
        // together.
        while (i > 0) {
            --i
            backStack.removeLast()
            fragmentManager.popBackStack()
            popped = true
        }

        // A match on the top entry with inclusive false leaves i at 0, so nothing is popped, no
        // listener is told and false is returned.
        if (popped) {
            updateBackCallback()
            dispatchDestinationChanged(backStack.peekLast()?.destination, false)
        }
        return popped
    }
}
