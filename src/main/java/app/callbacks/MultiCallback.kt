/*
 * Routes callbacks from more than one caller through a single object, whose target is cast to
 * whatever type the called method needs. For a profile header, a follow toggle records a tracking
 * event and gets the activity-scoped FollowViewModel. It then runs a follow or unfollow request
 * over that view model's network data source as a flow turned into LiveData, and maps each result
 * through FollowResultMapper. For search, each changed query string launches a query job in the
 * search view model's scope.
 */
package app.callbacks

import androidx.lifecycle.LiveData as V_2
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.dataSources.FollowUserFlow as FollowUserJob
import com.selritec.network.dataSources.UnfollowUserFlow as UnfollowUserJob
import com.selritec.ui.adapters.ProfileContentAdapter as ProfileHeaderAdapter
import com.selritec.viewModels.AttachmentSelectionCallback as FollowResultMapper
import com.selritec.viewModels.FollowViewModel
import androidx.lifecycle.ViewModelProvider
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.viewModelScope
import com.selritec.viewModels.SearchQueryEmitter as SearchQueryJob
import com.selritec.viewModels.SearchViewModel
import com.selritec.viewModels.StringCallback
import kotlinx.coroutines.launch

// One class for the callbacks of several roles; the roles that nothing here calls stand in
// MultiCallbackUncalled.kt.
class MultiCallback : StringCallback {
    @JvmField
    val kind: Int
    /**
     * Each method casts this with as, so a target of another type throws ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    fun onFollowToggled(userId: Int, follow: Boolean): V_2<*> {
        val adapter = target as ProfileHeaderAdapter
        // A null profileItem also counts as a mismatch, and a mismatch is only reported, so the
        // request still goes ahead.
        if (userId != adapter.profileItem?.id) {
            t2_2.o(6, "Mismatched userId", null)
        }
        val type = if (follow) TrackingActionType.FOLLOW else TrackingActionType.UNFOLLOW
        val targetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON
        val page = TrackingNavPage.USER_PROFILE
        val logger = adapter.logger as EventLogger
        logger.recordActionEvent(type, targetType, page, null, null, null, null, null)
        // Keyed to the activity, so fragments of the same activity get the same FollowViewModel
        // instance.
        val viewModel = ViewModelProvider(adapter.fragment.requireActivity(), adapter.fragment.viewModelFactory)[FollowViewModel::class.java]
        val dataSource = viewModel.networkDataSource
        // The request object is the flow's body, and asLiveData starts collecting only once the
        // result is observed.
        val liveData = if (follow) {
            val request = FollowUserJob(dataSource, userId)
            flow(request).asLiveData()
        } else {
            val request = UnfollowUserJob(dataSource, userId)
            flow(request).asLiveData()
        }
        // The mapper gets the view model, user and direction along with each emitted network
        // result.
        return liveData.map(FollowResultMapper(viewModel, userId, follow))
    }

    /** The search field's query (kind 3, SearchViewModel.suggestionsCallback). */
    override fun onValueChanged(newValue: String) = onQueryChanged(newValue)

    fun onQueryChanged(query: String) {
        val viewModel = target as SearchViewModel
        // Each query starts its own coroutine, and all of them are cancelled when the view model
        // is cleared.
        viewModel.viewModelScope.launch { SearchQueryJob(viewModel, query).run() }
    }
}
