/*
 * Routes actions from a work cell in a fragment. Opening a user profile navigates the fragment's
 * nav controller to UserProfileFragment with a USER NavEntity in the arguments. Opening a single
 * work goes through ServiceProvider's popup check at LAUNCH_SWP, with a DocumentOpenLambda that
 * points back to this navigator. The constructor only keeps its dependencies, and the optional
 * state listener is kept as an AndroidViewModel in application.
 */
package com.selritec.ui.responders

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.navigation.NavDestination
import app.navigation.NavEntity
import navigation.findNavController
import app.provider.ServiceProvider
import com.selritec.dataSources.implementation.DocumentOpenLambda
import com.selritec.dataSources.user.UserData
import com.selritec.managers.PresentationPoint
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.soldebex.pdf.controls.t2_2

class WorkCellNavigator(
    val fragment: Fragment,
    val navPage: TrackingNavPage,
    val workStateViewModel: LibraryViewModel,
    val libraryViewModel: LibraryViewModel,
    val popupManager: PopupRegistry,
    val eventRecorder: LoggingCallbacks,
    val ownProfileLiveData: LiveData<UserData>,
    val featureFlagViewModel: FeatureFlagViewModel,
    val researchInterestViewModel: ResearchInterestViewModel? = null,
    workCellStateListener: WorkCellStateListener? = null
) {
    /**
     * A null listener leaves this null; a non-null one must be an AndroidViewModel, such as
     * WorkCellStateViewModel, for the cast to succeed.
     */
    val application: AndroidViewModel? = workCellStateListener as AndroidViewModel?

    fun openUserProfile(userId: Int) {
        t2_2.n("Push Profile $userId")
        val navController = fragment.findNavController()
        val bundle = Bundle()
        // The Int user id is widened to Long for the USER NavEntity, so 42 is stored as 42L under
        // the "NavEntity" key.
        bundle.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, userId.toLong()))

        val dest = NavDestination(UserProfileFragment::class, bundle, TrackingNavPage.USER_PROFILE)
        navController.navigate(dest)
    }

    fun pushSingleWork(workId: Long) {
        t2_2.n("Push SingleWork $workId")

        // No navigation happens here directly; the DocumentOpenLambda built from this navigator
        // and workId is handed to the popup check, together with the child fragment manager.
        ServiceProvider.showPopupIfEligible(
            popupManager,
            PresentationPoint.LAUNCH_SWP,
            fragment.childFragmentManager,
            DocumentOpenLambda(this, workId, 1),
            0
        )
    }
}
