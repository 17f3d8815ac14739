/*
 * Loads the profile sections of the edit form into StateFlows, using coroutines that refresh
 * launches on this view model's own main-thread scope, and turns them into LiveData for the form.
 * uiState becomes true once any section's edited copy (nameResponse and the others) differs from
 * its counterpart field (userName and the others). profileData builds the form's profile only
 * after every section has loaded. The getChanged methods return the payloads to send, and
 * updateAlternativeNames sends one structured name over the network.
 */
package com.selritec.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.network.api.Affiliation
import com.selritec.network.api.AlternativeNames
import com.selritec.network.api.StructuredName
import com.selritec.network.api.UserAbout
import com.selritec.network.api.UserDetails
import com.selritec.network.api.UserName
import com.selritec.network.api.UserSupervisors
import com.selritec.network.dataSources.NetworkDataSource
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.academia.models.AffiliationModel
import app.academia.models.UniversityAffiliationsModel
import app.academia.models.AlternativeNamesModel
import app.academia.models.UserAboutModel
import app.academia.models.DetailsModel
import app.academia.models.UserNameModel
import app.academia.models.UserSupervisorsModel
import kotlin.coroutines.CoroutineContext

class EditProfileViewModel(
    internal val userRepository: UserProfileRepository,
    internal val sessionStore: SessionObserver,
    internal val networkDataSource: NetworkDataSource
) : ViewModel(), CoroutineScope {

    /**
     * A MainScope has a supervisor job on the main dispatcher, so one failing loader does not
     * cancel the others. onCleared cancels it, and with it every coroutine that refresh started.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /** Where the edit stands: loaded, saving, saved or failed. */
    enum class State {
        INITIAL,
        IN_PROGRESS,
        SAVED,
        ERROR,
    }

    /**
     * Starts as IN_PROGRESS, to match the refresh that init launches.
     */
    val stateLiveData = MutableLiveData(State.IN_PROGRESS)
    /**
     * Each section's StateFlow stays null until its loader publishes a value. profileData filters
     * the nulls out, but uiState runs its checks on every emission, including the first null.
     */
    internal val nameState = MutableStateFlow<UserNameModel?>(null)
    internal val alternativeNamesState = MutableStateFlow<AlternativeNamesModel?>(null)
    internal val detailsState = MutableStateFlow<DetailsModel?>(null)
    internal val supervisorsState = MutableStateFlow<UserSupervisorsModel?>(null)
    internal val affiliationsState = MutableStateFlow<UniversityAffiliationsModel?>(null)
    internal val aboutState = MutableStateFlow<UserAboutModel?>(null)

    val state: LiveData<State>
        get() = stateLiveData

    /**
     * These are the edited copies of each section, and the getters below compare them with
     * userName, alternativeNames and the other fields declared further down. Assigning one of
     * these alone does not make uiState recompute. It recomputes only when a section StateFlow
     * emits.
     */
    var nameResponse: UserNameModel? = null
    var alternativeNamesResponse: AlternativeNamesModel? = null
    var aboutResponse: UserAboutModel? = null
    var supervisorsResponse: UserSupervisorsModel? = null
        set(value) {
            field = value
        }

    var affiliationsData: UniversityAffiliationsModel? = null
    var detailsResponse: DetailsModel? = null

    /**
     * Each combine stage ORs in the check for its own section, so the result is true if any getter
     * returns non-null. Example: if only aboutResponse differs from userAbout, the last stage
     * turns false into true. If a getter throws, the flow emits one final false and ends.
     */
    val uiState = flow { emit(false) }
        .combine(nameState) { hasChanges, _ -> hasChanges || getChangedUserName() != null }
        .combine(alternativeNamesState) { hasChanges, _ -> hasChanges || getChangedAlternativeNames() != null }
        .combine(detailsState) { hasChanges, _ -> hasChanges || getChangedUserDetails() != null }
        .combine(supervisorsState) { hasChanges, _ -> hasChanges || getSupervisors() != null }
        .combine(affiliationsState) { hasChanges, _ -> hasChanges || getChangedAffiliations() != null }
        .combine(aboutState) { hasChanges, _ -> hasChanges || getAbout() != null }
        .flowOn(Dispatchers.Main)
        .catch { emit(false) }
        .asLiveData()

    /**
     * The loaded sections as one profile for the edit form, once each has loaded: every step keeps
     * its section as the edited copy (nameResponse, ...) and in the ProfileData.
     */
    val profileData = flow { emit(ProfileData()) }
        .combine(nameState.filterNotNull(), SetWorkSourceContinuation(this))
        .combine(alternativeNamesState.filterNotNull(), SetSecondSourceContinuation(this))
        .combine(aboutState.filterNotNull(), SetThirdSourceContinuation(this))
        .combine(supervisorsState.filterNotNull(), SetFourthSourceContinuation(this))
        .combine(affiliationsState.filterNotNull()) { data, affiliations -> homeUserStateContinuation(data, affiliations) }
        .combine(detailsState.filterNotNull()) { data, details -> homeSettingsStateContinuation(data, details) }
        .asLiveData()

    /**
     * Returns null when there is no edited name or when the edited name equals userName. The get
     * and getChanged methods below follow the same pattern for their own sections.
     */
    fun getChangedUserName(): UserName? {
        return nameResponse?.let { UserName(it) }
            ?.takeIf { it != userName }
    }

    var userName: UserName? = null
    var alternativeNames: AlternativeNames? = null
    var userAbout: UserAbout? = null
    var userSupervisors: UserSupervisors? = null
    var affiliations: List<Affiliation>? = null

    var userDetails: UserDetails? = null

    /**
     * Placed after every property declaration, so all fields are initialized before refresh
     * launches its loaders.
     */
    init {
        refresh(false)
    }

    fun getChangedAlternativeNames() = alternativeNamesResponse?.let { AlternativeNames(it) }
        ?.takeIf { it != alternativeNames }

    fun getAbout() = aboutResponse?.let { UserAbout(it) }
        ?.takeIf { it != userAbout }

    /**
     * Returns null when affiliationsData is absent, or when affiliations matches it position by
     * position through toUiModel, so a reordered list counts as a change. Otherwise it pairs
     * affiliationsData with the ids that are in affiliations but missing from it. Example:
     * affiliations ids 1, 2, 3 against affiliationsData ids 2, 3, 4 give the removed set {1}. A
     * null affiliations gives an empty removal list.
     */
    fun getChangedAffiliations(): Pair<UniversityAffiliationsModel, Collection<Long>>? {
        val serverData = affiliationsData ?: return null
        val localAffiliationsArray = affiliations
        val serverAffiliations = serverData.affiliations

        // Nothing changed, so there is nothing to send
        if (localAffiliationsArray != null && localAffiliationsArray.size == serverAffiliations.size
                && localAffiliationsArray.zip(serverAffiliations)
                .all { it.first.toUiModel() == it.second }
        ) {
            return null
        }
        val removedAffiliations: Collection<Long> =
            if (localAffiliationsArray != null) {
                localAffiliationsArray
                    .map { it.id }
                    .toMutableSet()
                    .apply {
                        for (serverAffiliation in serverAffiliations) {
                            remove((serverAffiliation as AffiliationModel).id)
                        }
                    }
            } else emptyList()

        return Pair(serverData, removedAffiliations)
    }

    fun getChangedUserDetails() = detailsResponse?.let { UserDetails(it) }
        ?.takeIf { it != userDetails }

    fun getSupervisors() = supervisorsResponse?.let { UserSupervisors(it) }
        ?.takeIf { it != userSupervisors }

    /**
     * Wraps the single name in AlternativeNames and sends it. Only a Failure result returns false,
     * after its error is logged; any other result returns true.
     */
    suspend fun updateAlternativeNames(userName: StructuredName): Boolean {
        val setRequest = AlternativeNames(listOf(userName))
        val sendAlternativeNames = networkDataSource.executor.execute { api ->
            api.setStructuredNames(setRequest)
        }
        if (sendAlternativeNames is Success) {
            t2_2.n("Alternative name updated for id: ${userName.id}")
        }
        return when (sendAlternativeNames) {
            is Failure -> {
                NetworkErrorLogger.logError(sendAlternativeNames.error, "error on setAlternativeNames")
                false
            }
            else -> true
        }
    }

    /**
     * Each loader runs as its own coroutine on the main scope, so they run concurrently and can
     * finish in any order. Only the profile fetch receives force.
     */
    fun refresh(force: Boolean) {
        launch {
            fetchUserProfile(force)
        }
        launch {
            fetchAlternativeNames()
        }
        launch {
            fetchSupervisors()
        }
        launch {
            fetchAffiliations()
        }
        launch {
            fetchUserDetails()
        }
    }

    private suspend fun fetchUserProfile(forceRefresh: Boolean) {
        ProfileUpdateObserver(this, forceRefresh).observe()
    }

    private suspend fun fetchAlternativeNames() {
        AlternativeNamesLoader(this).load()
    }

    private suspend fun fetchAffiliations() {
        loadUniversityAffiliations(this)
    }

    private suspend fun fetchUserDetails() {
        loadUserDetails(this)
    }
}
