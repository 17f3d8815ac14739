/*
 * Routes one callback value to a UI, logging or data action chosen by the caseId fixed at
 * construction. Each case casts target and value to the types it expects, so a caseId must be
 * paired with a matching target or a ClassCastException follows. Cases 0, 1 and 20 return a
 * computed value. Every other case, including any caseId not listed, returns Unit. Cases 20 and 21
 * work together: case 20 builds a MediatorLiveData whose source observer calls back into this
 * class with case 21 to publish the ids.
 */
package com.selritec.dataSources

import analytics.ActionInvoker
import analytics.CallbackObserver
import analytics.ProfileFeed
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.u_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.RemoteMessage
import com.selritec.R
import com.selritec.dataSources.user.UserData
import com.selritec.lib.net.ConnectivityMonitorInterface
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.ReadersResponse
import com.selritec.network.api.ShortProfile
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.dataSources.FollowingFlow
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.adapters.SearchResultsAdapter
import com.selritec.ui.adapters.ProfileSectionAdapter
import com.selritec.viewModels.ProfileData
import com.selritec.ui.fragments.DelayedRefresh
import com.selritec.ui.fragments.EditProfilePhotoDialog
import com.selritec.ui.fragments.GenericUpsellDialog
import com.selritec.ui.fragments.InfoFragment
import com.selritec.ui.fragments.LibraryFragment
import com.selritec.ui.fragments.MentionsFragment
import com.selritec.ui.fragments.MultiTypeListAdapter
import navigation.TopLevelNavigator
import com.selritec.viewModels.CollectUserCoroutine
import com.selritec.viewModels.FollowViewModel
import com.selritec.viewModels.MappedFlow
import com.soldebex.pdf.controls.t2_2
import app.navigation2.CompositeAdapter
import navigation.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.dialogs.DialogClickListener2
import app.academia.models.ReaderModel
import app.newsfeed.PagedWorkAdapter
import java.util.Date

/** Callback that runs the action selected by [caseId] against [target] */
class CallbackDispatcher(val target: Any, val caseId: Int) : Function1<Any?, Any?> {
    /**
     * Casts are unchecked per case, so a wrong value or target type fails at runtime instead of
     * being skipped.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {

                // Hands the response model and the Date held as target to
                // ReaderModel.readerSerializer and returns that result unchanged.
                val readerPqId = value as ReadersResponse.Model
                return ReaderModel.readerSerializer(
                    readerPqId,
                    target as Date
                )
            }

            1 -> {
                val installId = value as String
                // Builds "key:value" from the message data map. A missing key yields the text
                // null, e.g. key "a" absent gives "a:null".
                return installId + ":" + ((target as RemoteMessage).data as Map<String, String?>).getOrDefault(
                    installId,
                    null
                )
            }
            2 -> {

                val networkType = value as ConnectivityMonitorInterface.NetworkType?

                val eventLogger: EventLogger = target as EventLogger

                // A null network type is stored as NONE, so the logger always receives a non-null
                // type.
                eventLogger.networkType = networkType ?: ConnectivityMonitorInterface.NetworkType.NONE
            }

            4 -> {
                val adapter: ProfileSectionAdapter = target as ProfileSectionAdapter
                (value as ProfileData).let {
                    // All six section models are copied before buildItems runs, so the rebuilt
                    // item list reflects one consistent ProfileData.
                    adapter.userNameModel = it.userNameModel
                    adapter.alternativeNamesModel = it.alternativeNamesModel
                    adapter.aboutModel = it.aboutModel
                    adapter.supervisorsModel = it.supervisorsModel
                    adapter.affiliationsModel = it.affiliationsModel
                    adapter.detailsModel = it.detailsModel
                }
                adapter.buildItems()
                // Notification comes after buildItems so observers see the rebuilt items, not the
                // old ones.
                adapter.notifyChanged()
            }

            8 -> {

                val userData = value as UserData
                val adapterSearchResult: SearchResultsAdapter =
                    target as SearchResultsAdapter
                val profile = userData.model
                // Selection follows the profile id, and a missing profile sets it to null. Each
                // check refreshes only when its own field changes, so if both change the adapter
                // is refreshed twice.
                if (adapterSearchResult.selectedPosition != profile?.id) {
                    adapterSearchResult.selectedPosition = profile?.id
                    adapterSearchResult.notifyDataSetChanged()
                }
                // A missing profile or premium flag counts as not premium.
                val premium = profile?.premium ?: false
                if (adapterSearchResult.expanded != premium) {
                    adapterSearchResult.expanded = premium
                    adapterSearchResult.notifyDataSetChanged()
                }
            }

            9 -> {

                val infoFragmentResult = value as DataResult<*>

                val fragment: InfoFragment = target as InfoFragment

                // Only a failure shows the error dialog. Success and any other result do nothing
                // here.
                if (infoFragmentResult is Failure<*>) {
                    val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
                    dialogBuilder.setTitle(R.string.failure_title)
                    dialogBuilder.setMessage(R.string.dialog_error_generic)
                    dialogBuilder.setPositiveButton(R.string.dialog_ok, DialogClickListener2(4))
                    dialogBuilder.show()
                }
            }

            10 -> {

                val url = value as String?

                val dialog: GenericUpsellDialog = target as GenericUpsellDialog

                // A blank or whitespace-only url falls back to the bundled asset page. Any other
                // string is loaded as given.
                if (url!!.isBlank()) {
                    u_2.w("Missing generic upsell url", "Missing generic upsell url")
                    dialog.webView.loadUrl("file:///android_asset/generic.html")
                } else {
                    dialog.webView.loadUrl(url)
                }
            }

            11 -> {

                value as View

                // The view is only cast and otherwise unused. The hosting activity must implement
                // TopLevelNavigator for the navigation below.
                val fragment: LibraryFragment = target as LibraryFragment
                t2_2.n("Navigate: Newsfeed from Library", null, 6)
                (fragment.activity as TopLevelNavigator).showNewsfeed()
            }

            12 -> {
                val workId = value as Long

                val fragment: MentionsFragment = target as MentionsFragment
                // Opens the work screen for the clicked work id, passing null as the second
                // argument.
                fragment.findNavController().navigate(CompositeAdapter.createWorkNavigation(workId, null))
            }
            15 -> {
                // call notify data change on data collection
                val adapter: MultiTypeListAdapter = target as MultiTypeListAdapter
                val items = value as List<*>
                // The whole list is replaced and fully redrawn, with no per-item diff.
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
            16 -> {
                val result = value as DataResult<*>
                val self: EditProfilePhotoDialog =
                    target as EditProfilePhotoDialog

                // On success a snackbar shows only if the fragment still has a view. Duration 0 is
                // Snackbar.LENGTH_LONG.
                if (result is Success<*>) {
                    self.view?.let { view ->
                        val message = view.resources.getText(R.string.profile_photo_updated)
                        val viewLength = Snackbar.make(view, message, 0)

                        viewLength.show()
                    }

                    val userSession = self.editProfileViewModel.sessionStore
                    // The session store must be a SessionStoreImpl. A null user id skips the
                    // profile-feed hookup entirely.
                    val userId = (userSession as SessionStoreImpl).getUserId()

                    userId?.let { id ->
                        val profileUserId = id.toInt()
                        val profileViewModel = self.profileViewModel
                        // Only a feed already cached for this user gets a new profile stream
                        // attached. Users with no cached feed are left alone.
                        val followLiveData =
                            profileViewModel.feedsById.get(profileUserId) as ProfileFeed?

                        if (followLiveData != null) {
                            val getFollowState =
                                profileViewModel.userRepository.observeUserProfile(profileUserId, true)

                            val follow = MappedFlow(getFollowState, 0).asLiveData()

                            // The mapped profile stream becomes an extra source of the feed's
                            // MediatorLiveData, so its emissions flow into that feed.
                            followLiveData.liveData.addSource(
                                follow,
                                CallbackObserver(0, ActionInvoker(0, followLiveData, follow)),
                            )
                        }
                    }
                    val editProfileViewModel = self.editProfileViewModel
                    // The user id is read again from the session store. When present, the profile
                    // is re-fetched on the IO dispatcher within the view model's scope.
                    val model = (editProfileViewModel.sessionStore as SessionStoreImpl).getUserId()
                    model?.let { editUserId ->
                        // Fetch user profile
                        editProfileViewModel.viewModelScope.launch(Dispatchers.IO) {
                            CollectUserCoroutine(editProfileViewModel, editUserId.toInt()).run()
                        }
                    }
                    val label = TrackingActionType.EDIT_PHOTO_SAVED
                    val targetType = TrackingActionTargetType.MENU_BUTTON
                    val page = TrackingNavPage.EDIT_PROFILE_PHOTO
                    // Log event for Avatar saved
                    (self.eventRecorder as EventLogger).recordActionEvent(
                        label, targetType, page, null, null, null, null, null
                    )
                    // The delayed refresh waits until the fragment is resumed, so it never runs
                    // while the fragment is paused.
                    self.lifecycleScope.launchWhenResumed { DelayedRefresh(self).refreshAfterDelay() }
                } else if (result is Failure<*>) {
                    self.view?.let { view ->
                        val message = view.resources.getText(R.string.photo_upload_failed)
                        val viewLength = Snackbar.make(view, message, 0)

                        viewLength.show()
                    }
                    // On failure the user sees a snackbar and the error is logged. No profile data
                    // is refreshed.
                    NetworkErrorLogger.logError(result.error, "Error updating photo")
                }
            }

            17 -> {
                value as View
                val adapter = target as PagingDataAdapter<*, *>

                // Retries the paging adapter's failed load. The clicked view is unused beyond its
                // cast.
                adapter.retry()
            }
            20 -> {

                val userId = value as Int

                val viewModel: FollowViewModel = target as FollowViewModel
                // Keeps one MediatorLiveData per user, keyed by the id as a string. Repeated calls
                // for user 7 return the same instance stored under "7", so only one following flow
                // is started per user.
                var existingLiveData = viewModel.pendingByUser.get(userId.toString())
                if (existingLiveData == null) {
                    val vli = MediatorLiveData<MutableSet<Int>>()
                    existingLiveData = vli

                    val dataSource = viewModel.networkDataSource
                    val fil = FollowingFlow(dataSource, userId)

                    val followLiveData = flow(fil).asLiveData()

                    // The observer forwards each emitted list to case 21 with this new
                    // MediatorLiveData as target.
                    vli.addSource(
                        followLiveData,
                        ObserverWrapper(12) { CallbackDispatcher(vli, 21)(it) },
                    )
                    // Store the created LiveData in the map
                    viewModel.pendingByUser.put(userId.toString(), existingLiveData)
                }

                // Returns either the cached instance or the newly created and stored one.
                return existingLiveData
            }
            21 -> {

                val shortProfiles = value as List<ShortProfile>
                val liveData = target as MediatorLiveData<MutableSet<Int>>

                // Each emission replaces the whole set, and duplicate ids collapse, e.g. [3, 5, 3]
                // becomes {3, 5}.
                val followingIds = shortProfiles.map { shortProfile -> shortProfile.id }

                // Assigning value calls LiveData.setValue, which must run on the main thread.
                liveData.value = followingIds.toMutableSet()
            }

            22 -> {
                val user = value as UserData

                val adapter: PagedWorkAdapter = target as PagedWorkAdapter
                val userModel = user.model

                // loggedIn is taken from the premium flag and is false when the user model or the
                // flag is missing.
                adapter.loggedIn = userModel?.premium ?: false

                adapter.notifyDataSetChanged()
            }

        }
        // Reached by every case without its own return, and by any caseId not listed above.
        return Unit
    }
}
