/*
 * Applies a loaded user-profile result to UserProfileFragment's views. It is a (UserData) -> Unit,
 * so it can be passed wherever such a callback is expected. An error shows the error icon, hides
 * the list and offers a retry snackbar. A model fills the adapter and shows content. The session's
 * user id is then compared with the profile id: only the owner gets the settings menu and, when
 * the feature flag is on, a survey. The toolbar is always updated with the display name.
 */
package com.selritec.ui.fragments

import com.google.android.material.snackbar.Snackbar
import android.view.View
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.user.UserData
import com.selritec.managers.implementation.SessionStoreImpl
import com.garralin.Garralin
import extensions.setBottomMargin
import menu.MenuItemClickHandler
import app.provider.ServiceProvider

class UserProfileHandler(
    private val receiver: UserProfileFragment
) : (UserData) -> Unit {

    override fun invoke(userData: UserData) {
        // An error wins over any model, so a result carrying both is treated as a failure.
        if (userData.error != null) {
            receiver.swipeRefreshLayout.isRefreshing = false
            receiver.errorIcon.visibility = View.VISIBLE
            receiver.recyclerView.visibility = View.GONE

            val errorSnackbar: Snackbar = Snackbar.make(receiver.rootView, R.string.error_loading_profile, Snackbar.LENGTH_LONG)

            errorSnackbar.setBottomMargin(
                receiver.rootView.resources.getDimensionPixelSize(R.dimen.bottom_margin_error_text)
            )

            // The retry action hands off to ProfileClickListener with mode 0.
            errorSnackbar.setAction(errorSnackbar.context.getText(R.string.retry), ProfileClickListener(receiver, 0))
            errorSnackbar.show()
        } else {
            // With no error and a null model nothing changes, so the refresh spinner and the
            // toolbar keep their previous state.
            userData.model?.let { user ->
                receiver.adapter.profileItem = user
                receiver.adapter.headerItems = receiver.adapter.buildProfileItems(user)
                // Both the profile item and the header list are replaced, so the whole list is
                // redrawn rather than a range.
                receiver.adapter.notifyDataSetChanged()

                receiver.isDataLoaded = true

                receiver.showContent()

                // The cast throws ClassCastException if sessionStore is any other implementation.
                val currentUserId: Int? =
                    (receiver.sessionStore as SessionStoreImpl).getUserId()

                // A missing session id never matches. For example, session id 42 and user.id 42
                // make the viewer the owner.
                val isProfileOwner: Boolean =
                    currentUserId != null && currentUserId == user.id

                // A null menu id leaves the toolbar without a menu for visitors.
                val menuId: Int? = when {
                    isProfileOwner -> R.menu.settings
                    else -> null
                }

                if (isProfileOwner) {
                    val hasGarralinFeature: Boolean = receiver.followViewModel.value
                        .isFeatureEnabled(AppConfigRepository.Feature.GARRALIN_TEST_SURVEY)

                    // This runs on every successful owner load with the flag on, so each refresh
                    // sets up the SDK and shows the survey again.
                    if (hasGarralinFeature) {
                        // Initialize the Garralin Survey SDK
                        Garralin.initializeWith(receiver.requireContext())
                            .setApiKey(receiver.getString(R.string.garralin_key))
                            .init()

                        // Configure user properties for Garralin
                        Garralin.getInstance().setUserProperty(
                            "user_id",
                            (receiver.sessionStore as SessionStoreImpl).getUserId()?.toString()
                        )
                        Garralin.getInstance().setUserProperty("app_device_guid", receiver.appDeviceGuid.guid)
                        Garralin.getInstance().setUserProperty("first_launched_version", receiver.appGlobalPrefsHelper.parseFirstLaunchedVersion().toString())

                        // Display the survey
                        val surveyCode = "garralin_test"
                        Garralin.getInstance().showSurvey(surveyCode)
                    }
                }

                // Requests to update the title when the profile is loaded
                ServiceProvider.findNavHost(receiver).updateFragmentParams(
                    receiver,
                    ToolbarParameters(
                        false,
                        user.displayName,
                        menuId,
                        MenuItemClickHandler(ViewStateHandler(receiver, 2), 1)
                    )
                )
            }
        }
    }
}
