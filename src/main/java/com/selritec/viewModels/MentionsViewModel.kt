package com.selritec.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.network.api.MentionMeta
import com.selritec.network.api.MetaCount
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.adapters.MentionsAdapter.ActiveTab
import com.selritec.ui.adapters.MentionsFetchAction
import com.selritec.ui.fragments.ProgressCollectionCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class MentionsViewModel(
    userRepository: UserProfileRepository,
    sessionStore: SessionObserver,
    val networkDataSource: NetworkDataSource
) : ViewModel() {
    private val currentUser =
        userRepository.observeSession(sessionStore, false).asLiveData()
    private val allMentions: MediatorLiveData<MentionData?> = MediatorLiveData()
    private val myMentions: MediatorLiveData<MentionData?> = MediatorLiveData()
    private val notMyMentions: MediatorLiveData<MentionData?> = MediatorLiveData()

    private val refreshSignal = MutableLiveData<Any?>()

    var metaCount: MetaCount? = null

    val allMentionsResult: LiveData<MentionData?> = allMentions
    val myMentionsResult: LiveData<MentionData?> = myMentions
    val notMyMentionsResult: LiveData<MentionData?> = notMyMentions
    internal val inFlightIds = LinkedHashSet<Long>()
    /** Failure messages of mention loads, posted by the progress callback. */
    val errorMessage = MutableLiveData<String>()
    /** The tab that fetchMentions last asked for; next pages and mentionsState follow it. */
    var currentTab = ActiveTab.ALL
    /** Tabs whose page request is still in flight; the progress callback removes a tab on its answer. */
    internal val loadingTabs = HashSet<ActiveTab>()

    private fun tabData(tab: ActiveTab): MediatorLiveData<MentionData?> = when (tab) {
        ActiveTab.ALL -> allMentions
        ActiveTab.ME -> myMentions
        ActiveTab.NOT_ME -> notMyMentions
    }

    /** The current tab's mentions, with loading set while its next page is on the way. */
    val mentionsState: MentionData
        get() = (tabData(currentTab).value ?: MentionData()).copy(loading = currentTab in loadingTabs)

    /** Switches to the tab and loads its first page. */
    fun fetchMentions(tab: ActiveTab) {
        currentTab = tab
        loadMentions(null, tab)
    }

    /** Loads the page older than the current tab's cursor. */
    fun loadNextPageOfMentions() {
        val cursor = tabData(currentTab).value?.meta?.cursor_id ?: return
        loadMentions(cursor, currentTab)
    }
    /**
     * Returns false when the id is already recorded. Otherwise the id is added before the launch,
     * so a repeated call for it starts no second collection.
     */
    internal fun loadMentionOnce(id: Long, flow: Flow<DataResult<*>>): Boolean {
        if (id in inFlightIds) return false
        inFlightIds.add(id)
        viewModelScope.launch { mentionVisibilityCollector(flow, id) }
        return true
    }

    internal fun loadMentions(nextId: Long?, activeTab: ActiveTab) {
        // Each tab has its own LiveData and filter value. A load for one tab never touches another
        // tab's cursor.
        val (liveData, urlParam) = when (activeTab) {
            ActiveTab.ALL -> Pair(allMentions, "not_hidden")
            ActiveTab.ME -> Pair(myMentions, "public")
            ActiveTab.NOT_ME -> Pair(notMyMentions, "hidden")

        }
        val cursor = liveData.value?.meta?.cursor_id

        // Only request pages older than the loaded cursor
        if (cursor != null) {
            // If cursor is 100, a nextId of 80 goes on to fetch, while 120 or null returns. With
            // nothing loaded yet, any nextId is fetched, null included.
            if (nextId == null || nextId > cursor) return
        }

        // Handle response from backend
        val processResponseResult = MentionsFetchAction(nextId, this, liveData, urlParam)
        // Switch map to the processResponse Live Data
        val mapResponseResult = currentUser.switchMap(processResponseResult)
        val callbackObserver = ProgressCollectionCallback(liveData, this, activeTab)
        loadingTabs.add(activeTab)
        // Progress callbacks
        liveData.addSource(mapResponseResult, callbackObserver)
    }

    /** Loads again the first page of each tab shown so far, once a mention was made public or hidden. */
    internal fun reloadMentions() {
        for (tab in ActiveTab.values()) {
            val data = tabData(tab).value ?: continue
            tabData(tab).value = MentionData(data.userProfile, meta = MentionMeta(metaCount), initial = data.initial)
            loadMentions(null, tab)
        }
    }
}
