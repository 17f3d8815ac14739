/*
 * Reacts to three kinds of events on behalf of MainActivity: login-state changes, the result of a
 * terms-acceptance lookup, and deep links. One collector class handles all three, and the integer
 * passed at construction picks the branch, so each instance must be attached to a flow whose
 * values have the matching type. Every branch works by reading and writing MainActivity's own
 * state, such as fragment caches, the bottom nav bar, the stack host and pending destinations. The
 * deep-link branch turns a link into a navigation destination. It then either switches tabs or
 * resets the stack host's back stack and pushes the destination, and finally clears the stored
 * link.
 */
package com.selritec.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.u_2
import androidx.lifecycle.lifecycleScope
import com.selritec.R
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.lib.DebugLogger
import com.selritec.managers.AuthSession
import com.selritec.managers.LoggedInState
import com.selritec.managers.LoggedOutState
import com.selritec.managers.LoginStateWithType
import com.selritec.network.api.TermsAcceptances
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SearchFragment
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.ui.popups.InfoLinksDialog
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import app.deeplink.DeepLink
import deeplink.HomeDeepLink
import deeplink.LibraryDeepLink
import deeplink.SearchDeepLink
import deeplink.UserDeepLink
import app.deeplink.VideoDeepLink
import deeplink.WorkDeepLink
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.BackStackManager
import app.navigation.NavDestination
import navigation.NavDestinations
import app.navigation.NavEntity
import app.navigation2.CompositeAdapter

/**
 * kind 1 expects AuthSession values and kind 0 expects DataResult<TermsAcceptances>; any other
 * kind treats the value as a DeepLink. A value of the wrong type fails the cast in emit and
 * throws.
 */
internal class MainEventCollector(private val activity: MainActivity, private val kind: Int) :
    FlowCollector<Any?> {

    /**
     * Called once per upstream value, on the collector's coroutine; it returns after the branch
     * has updated the activity, so the next value waits for this one to finish.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                activity.apply {
                    t2_2.n("LoginState ${(value as AuthSession)}", null, 6)
                    when (
                        (value as AuthSession)
                    ) {
                        is LoggedOutState -> {
                            // Logged out: cached fragment instances and saved states are cleared
                            // before relaunching, so no screen from the current session is
                            // rebuilt. Then the top-level destination is reset, SplashActivity is
                            // started with the current intent's extras, and this activity
                            // finishes.
                            t2_2.n("clearing fragment state", null, 6)
                            activity.apply {
                                fragmentInstances.clear()
                                fragmentStates.clear()
                                navigateToTopLevelDestination(null)
                                startActivity(Intent(this, SplashActivity::class.java).apply {
                                    putExtras(intent)
                                })
                                finish()
                            }
                        }

                        is LoginStateWithType -> {
                            // Unlike the logged-out case, fragment caches are left as they are
                            // here; only the hand-off to SplashActivity happens.
                            activity.apply {
                                startActivity(Intent(this, SplashActivity::class.java).apply {
                                    putExtras(intent)
                                })
                                finish()
                            }
                        }

                        is LoggedInState -> {
                            // The tab is chosen only on the first logged-in emission with no
                            // restored state and no stack host. Without a displayedDestination it
                            // falls back to the home tab (R.id.home).
                            if (activity.run {
                                    isRestored || stackFragment != null
                                }.not()) {
                                navBar.selectedItemId = displayedDestination ?: R.id.home
                            }
                            // Set on every logged-in emission, so the tab choice above happens at
                            // most once per activity instance unless isRestored is reset
                            // elsewhere.
                            activity.isRestored = true
                        }
                    }
                }
            }

            0 -> {
                activity.apply {
                    // The generic type is unchecked at runtime; only the Success/Failure split is
                    // checked here.
                    when (val termsAcceptance = value as DataResult<TermsAcceptances>) {
                        is Success -> {
                            if (termsAcceptance.value.accepted) {
                                acceptedTerms = true
                            } else {
                                acceptedTerms = false
                                val termsDialog = InfoLinksDialog().also {
                                    // A non-cancelable dialog cannot be dismissed with back or an
                                    // outside tap. A new dialog is shown for each not-accepted
                                    // result, so each collection of the terms flow can add one.
                                    it.isCancelable = false
                                }
                                termsDialog.show(
                                    supportFragmentManager,
                                    "TermsDialog"
                                )
                            }
                        }

                        is Failure -> {
                            // On failure acceptedTerms keeps its previous value and no dialog is
                            // shown.
                            t2_2.o(
                                4,
                                "Error ${termsAcceptance.error} from getTermsAcceptance",
                                termsAcceptance.error.cause
                            )
                        }
                    }
                }
            }

            else -> {
                // The when has only an else branch, so every deep link takes the same path.
                when (val deepLink = value as DeepLink) {
                    else -> {
                        t2_2.n("navigateToDeepLink $deepLink", null, 6)
                        activity.apply {
                            // The tracking token is sent only when both token and uri are
                            // non-null. launchWhenStarted holds the send until the activity is at
                            // least STARTED.
                            deepLink.trackingToken.also { token ->
                                deepLink.uri.also { uri ->
                                    if (token != null && uri != null) {
                                        lifecycleScope.launchWhenStarted {
                                            networkDataSource.sendTrackingToken(token, uri)
                                        }
                                    }
                                }
                            }

                            // Video links and any type not listed map to null. A null destination
                            // skips navigation, but the notification and deepLinkFlow cleanup
                            // below still run.
                            val destination = when (val link = deepLink) {
                                is WorkDeepLink -> {
                                    CompositeAdapter.createWorkNavigation(link.workId, link)
                                }

                                is UserDeepLink -> {
                                    // UserProfileFragment gets the target user as a NavEntity
                                    // under the key "NavEntity", tagged as a USER entity.
                                    val bundle = Bundle().apply {
                                        putParcelable(
                                            "NavEntity",
                                            NavEntity(TrackingEntityType.USER, link.userId)
                                        )
                                    }
                                    val destination = NavDestination(
                                        UserProfileFragment::class,
                                        bundle,
                                        TrackingNavPage.USER_PROFILE
                                    )
                                    destination
                                }

                                is VideoDeepLink -> {
                                    t2_2.o(
                                        6,
                                        "Unexpected deep link to video $link",
                                        null
                                    )
                                    null
                                }

                                is SearchDeepLink -> {
                                    val bundle = Bundle().apply {
                                        // The search text travels in the bundle under "Query" and
                                        // may be null if link.query is.
                                        putString("Query", link.query)
                                    }
                                    val destination = NavDestination(
                                        SearchFragment::class,
                                        bundle,
                                        TrackingNavPage.SEARCH
                                    )
                                    destination
                                }

                                is HomeDeepLink -> {
                                    NavDestinations.FEED
                                }

                                is LibraryDeepLink -> {
                                    NavDestinations.LIBRARY
                                }

                                else -> {
                                    null
                                }
                            }

                            destination?.also {
                                // Home and search links do not touch the stack host. The
                                // destination is kept in pendingDestination and the matching
                                // nav-bar tab is selected.
                                if (deepLink is HomeDeepLink || deepLink is SearchDeepLink) {
                                    pendingDestination = it
                                    navBar.selectedItemId = when(deepLink){
                                        is SearchDeepLink -> {
                                            R.id.search
                                        }
                                        is HomeDeepLink -> {
                                            R.id.home
                                        }
                                        else -> {
                                            return@also
                                        }
                                    }
                                    // Ends the block here so the stack push below is skipped for
                                    // home and search links.
                                    return@also
                                }

                                // A link that starts the app comes while the home tab's stack
                                // host is still a pending commit: it is put in place first.
                                supportFragmentManager.executePendingTransactions()
                                // Any other destination (work, user, library) is pushed onto the
                                // current stack host after its stack is cut back to the base
                                // entry.
                                stackFragment?.also { stackFragment ->
                                    t2_2.n("Push deepLink $deepLink", null, 6)
                                    val navController = stackFragment.stackNavController
                                    q2_2.g(navController.logger, DebugLogger.LogTag.STACK_NAV, "popToBase")
                                    // Pop everything above the base entry of the stack
                                    var popped = false
                                    // backStack and the fragment manager are popped together to
                                    // stay in step. For example, with 3 entries the loop runs
                                    // twice and leaves 1.
                                    while (navController.backStack.size > 1) {
                                        navController.backStack.removeLast()
                                        navController.fragmentManager.popBackStack()
                                        popped = true
                                    }
                                    // The back callback and destination listeners are refreshed
                                    // only if something was popped, and they get the remaining
                                    // base entry as the current destination.
                                    if (popped) {
                                        navController.updateBackCallback()
                                        val top = navController.backStack.peekLast()
                                        navController.dispatchDestinationChanged(top?.destination, false)
                                    }
                                    stackFragment.stackNavController.navigate(it)
                                    return@also
                                }

                                // Reached only when stackFragment is null; nothing is navigated
                                // to.
                                u_2.w("There is no stack host", "There is no stack host")
                            }

                            // The notification is marked read whether or not navigation happened;
                            // its id is widened to Long for the repository.
                            deepLink.notificationId?.also {
                                notificationViewModel.notificationHistoryRepository.markNotificationRead(it.toLong())
                            }

                            t2_2.n("onDeepLinkHandled", null, 6)
                            // The stored link is cleared after every handled link, including those
                            // that produced no destination.
                            deepLinkManager.deepLinkFlow.value = null
                        }
                    }
                }

            }
        }
    }
}
