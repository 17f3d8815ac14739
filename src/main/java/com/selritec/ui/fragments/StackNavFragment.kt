/*
 * Child navigation is delegated to a BackStackManager built in onCreate; earlier calls are parked,
 * pushes in the InitialNavStack argument and primary-navigation changes in primaryNavPending, and
 * applied there. Toolbar parameters and offsets from children are cached per fragment and
 * forwarded to the toolbar host only while that child is started. The back stack round-trips
 * through the saved state bundle.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.activities.MainActivity
import com.soldebex.pdf.controls.q2_2
import app.deeplink.DebugLogger
import app.navigation.BackStackEntry
import app.navigation.BackStackManager
import app.navigation.NavDestination
import app.navigation.NavEntity
import app.navigation.NavHost
import toolbar.ToolbarHost

/**
 * Hosts a stack of child fragments driven by a [BackStackManager] and keeps the
 * toolbar parameters of each child fragment.
 */
class StackNavFragment : Fragment() {

    /**
     * Holds a primary-navigation change that arrived before onCreate; onCreate enables back
     * navigation only when it is true, so null counts as disabled.
     */
    var primaryNavPending: Boolean? = null

    /**
     * Keyed by fragment instance; a later update for the same fragment replaces its entry, while
     * offset updates mutate the stored parameters in place.
     */
    val fragmentToolbarParams = HashMap<Fragment, ToolbarParameters>()

    /**
     * setArguments sets it to the first queued destination, and onCreate then moves it to the top
     * of the restored or initial stack.
     */
    var currentEntry: NavDestination? = null

    lateinit var stackNavController: BackStackManager

    lateinit var eventRecorder: LoggingCallbacks
    lateinit var debugLogger: DebugLogger

    val currentNavEntity: NavEntity?
        get() = currentEntry?.arguments?.getParcelable("NavEntity")

    /**
     * A push goes from the current entry's page to the given page and logPop below reverses that;
     * both need onCreate to have set eventRecorder.
     */
    fun logPush(toPage: TrackingNavPage) {
        val fromPage = currentEntry?.trackingPage
        val entity = currentNavEntity
        (eventRecorder as EventLogger).recordNavEvent(TrackingNavType.PUSH, fromPage, toPage, entity, null, null, null)
    }

    fun logPop(fromPage: TrackingNavPage) {
        val toPage = currentEntry?.trackingPage
        val entity = currentNavEntity
        (eventRecorder as EventLogger).recordNavEvent(TrackingNavType.POP, fromPage, toPage, entity, null, null, null)
    }

    fun pushEntry(dest: NavDestination) {
        if (::debugLogger.isInitialized) {
            // Logs the destination with a short slice of the calling stack, each frame as simple
            // class name, method and line.
            q2_2.g(debugLogger, LogTag.STACK_NAV, "push $dest ${Thread.currentThread().stackTrace.drop(9).take(6).joinToString(" - ") { "${it.className?.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" }}")
        }
        if (::stackNavController.isInitialized) {
            stackNavController.navigate(dest)
        } else {
            // Not created yet: queue the destination in the initial stack argument
            var args = arguments
            // Assigning a new bundle runs the setArguments override, which leaves currentEntry
            // null because the bundle holds no stack yet.
            if (args == null) {
                args = Bundle()
                arguments = args
            }
            // Queued destinations append in call order, e.g. pushing A then B before creation
            // leaves [A, B], which onCreate navigates in that order with B as current.
            val initialNavStack = args.getParcelableArrayList<NavDestination>("InitialNavStack") ?: ArrayList<NavDestination>()
            initialNavStack.add(dest)
            args.putParcelableArrayList("InitialNavStack", initialNavStack)
        }
    }

    fun updateFragmentOffset(fragment: SearchFragment, offset: Float) {
        val params = fragmentToolbarParams.getOrPut(fragment) { ToolbarParameters() }
        params.offset = offset
        // The offset is always stored but reaches the activity only while the fragment is at least
        // started; any nonzero offset also sets the library tooltip's dismissed flag to false.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            toolbarHost?.let { host ->
                val mainActivity = host.activity as MainActivity
                mainActivity.logger.log("onUpdateOffset $offset")
                if (offset != 0F) {
                    mainActivity.setDismissedLibraryTooltip(false)
                }
                MainActivity.applyBarOffset(mainActivity, offset)
            }
        }
    }

    fun updateFragmentParams(fragment: Fragment, params: ToolbarParameters) {
        if (::debugLogger.isInitialized) {
            q2_2.g(debugLogger, LogTag.STACK_NAV, "setToolbarParameters $fragment $params")
        }
        fragmentToolbarParams += fragment to params
        // Parameters are cached for every fragment but pushed to the toolbar host only while that
        // fragment is started.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            toolbarHost?.setToolbarParams(params)
        }
    }

    val toolbarHost: ToolbarHost?
        get() = (activity as? NavHost)?.toolbarHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? AcademiaApplication)?.appComponent()?.run {
            this@StackNavFragment.eventRecorder = analyticsTracker.get()
            debugLogger = serializer.get()
        }
        // The id falls back to nav_stack_fragment_tag when this fragment's id is 0 or NO_ID, the
        // same rule onCreateView uses for the container view.
        stackNavController =
            BackStackManager(requireContext(), childFragmentManager, id.takeIf { it != 0 && it != View.NO_ID } ?: R.id.nav_stack_fragment_tag, debugLogger)
        stackNavController.hostFragment = this
        val dispatcher = requireActivity().onBackPressedDispatcher
        val backPressedCallback = stackNavController.backCallback
        // Removing first detaches the callback from any dispatcher it was on, so it is registered
        // once, bound to this fragment's lifecycle.
        backPressedCallback.remove()
        val owner = stackNavController.hostFragment
        if (owner != null) {
            dispatcher.addCallback(owner, backPressedCallback)
        } else {
            androidx.fragment.app.u_2.w(
                "You must call setLifecycleOwner before setOnBackPressedDispatcher",
                "You must call setLifecycleOwner before setOnBackPressedDispatcher"
            )
        }
        stackNavController.backNavigationEnabled = primaryNavPending == true
        stackNavController.updateBackCallback()
        stackNavController.onDestinationChanged.add(backStackListener)
        childFragmentManager.registerFragmentLifecycleCallbacks(FragmentTrackingCallbacks(this), false)
        if (savedInstanceState != null) {
            val controllerState = savedInstanceState.getBundle("StackNavControllerState")
            // Reads the list written by onSaveInstanceState; entries are appended straight to the
            // back stack without calling navigate.
            val backStack = controllerState?.getParcelableArrayList<Parcelable>("BackStack")
            backStack?.forEach { item ->
                val entry = item as BackStackEntry
                // Setting the class loader lets NavEntity values inside the destination arguments
                // be read back later.
                entry.destination.arguments?.classLoader = NavEntity::class.java.classLoader
                stackNavController.backStack.add(entry)
            }
            stackNavController.updateBackCallback()
            currentEntry = stackNavController.backStack.lastOrNull()?.destination
        } else {
            val initialNavStack = getArguments()?.getParcelableArrayList<NavDestination>("InitialNavStack")
            // The queued stack is replayed only on a fresh creation, never on restore.
            if (!initialNavStack.isNullOrEmpty()) {
                initialNavStack.forEach {
                    stackNavController.navigate(it)
                }
                currentEntry = initialNavStack.lastOrNull()
            } else {
                androidx.fragment.app.u_2.w("Empty initial stack", "Empty initial stack")
                currentEntry = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentContainerView(inflater.context).apply {
            this.id = this@StackNavFragment.id.takeIf { it != 0 && it != View.NO_ID } ?: R.id.nav_stack_fragment_tag
        }
    }

    /**
     * Created with the fragment, so the same instance is added in onCreate and removed in
     * onDestroy.
     */
    val backStackListener = SearchStateWrapper(this)

    override fun onDestroy() {
        super.onDestroy()
        stackNavController.onDestinationChanged.remove(backStackListener)
    }

    override fun onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment: Boolean) {
        if (::stackNavController.isInitialized) {
            // Back navigation follows primary-navigation status; before onCreate the flag waits in
            // primaryNavPending.
            stackNavController.backNavigationEnabled = isPrimaryNavigationFragment
            stackNavController.updateBackCallback()
        } else {
            primaryNavPending = isPrimaryNavigationFragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val controller = stackNavController
        val controllerState = Bundle()
        val backStack = ArrayList<BackStackEntry>()
        // Entries are copied into an ArrayList because putParcelableArrayList needs one; onCreate
        // reads it back under the same keys.
        for (entry in controller.backStack) {
            backStack.add(entry)
        }
        controllerState.putParcelableArrayList("BackStack", backStack)
        outState.putBundle("StackNavControllerState", controllerState)
        outState.putParcelable("CurrentStackTop", currentEntry)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        val initialNavStack = getArguments()?.getParcelableArrayList<NavDestination>("InitialNavStack")
        // Takes the first queued destination, not the last; onCreate later overwrites it.
        currentEntry = initialNavStack?.getOrNull(0)
    }
}
