/*
 * Feeds reader data into a TabPagerAdapter for AnalyticsFragment, and kind sets the input. Kind 1
 * takes user data and starts observing. Premium users get the cached readers list, observed by a
 * kind 2 handler, and others get a network readers count, observed by a kind 0 handler. Kind 0
 * stores a count model and kind 2 stores the readers list. Both then cancel the repository's init
 * job and clear its loading flag, so loading ends when data arrives.
 */
package com.selritec.ui.fragments

import app.analytics.tabs.TabPagerAdapter
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.EmitNetworkResult
import com.selritec.dataSources.user.UserData
import com.selritec.network.api.ReadersCount
import com.selritec.ui.activities.ObserverWrapper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.selritec.dataSources.LoadReadersPage
import readers.ReadersCountModel
import androidx.lifecycle.ViewModelProvider
import com.selritec.viewModels.ReadersViewModel

internal class ReadersCountHandler(private val fragment: AnalyticsFragment, private val stateHolder: TabPagerAdapter, private val kind:Int) : Function1<Any?, Any> {

    /**
     * The two-argument form builds a kind 2 handler, which is the one used for the cached readers
     * list.
     */
    constructor(stateHolder: TabPagerAdapter, fragment: AnalyticsFragment):this(fragment, stateHolder, 2)

    override fun invoke(p1: Any?): Any {
        when(kind) {
            0 -> {
                val data = p1 as ReadersCount?

                val repo = fragment.tabViewModelDelegate.value.readersRepository
                // Loading is cleared even when the count is null, and then the adapter keeps its
                // previous activities.
                repo.initJob.cancel(null)
                repo.isLoadingFlow.value = false

                if(data != null) {
                    // A missing count becomes 0, so a total of 12 with no highly engaged count
                    // gives ReadersCountModel(12, 0).
                    val readersModel = ReadersCountModel(
                            data.total_count ?: 0,
                            data.highly_engaged_count ?: 0)

                    stateHolder.activities = readersModel
                    stateHolder.notifyDataSetChanged()
                }

                return Unit

            }
            1 -> {
                val userData = p1 as UserData

                // A null model or a null premium value counts as non-premium.
                val hasPremium = userData.model?.premium == true

                if(hasPremium) {
                    // The row lists the first page of readers, loaded into the cache (if it holds
                    // none) that the readers list then pages on from.
                    val repository = fragment.tabViewModelDelegate.value.readersRepository
                    // The first page is loaded only when the cache is empty, so a cache that
                    // already holds readers is not fetched again. first() waits for that single
                    // page.
                    repository.launch {
                        if ((repository.cachedReaders.first() as List<*>).isEmpty()) LoadReadersPage(repository, null).asFlow().flowOn(Dispatchers.IO).first()
                    }
                    // The observer is bound to the view lifecycle, so LiveData removes it when
                    // that view is destroyed.
                    repository.cachedReaders
                            .asLiveData()
                            .observe(fragment.viewLifecycleOwner, ObserverWrapper(2, ReadersCountHandler(stateHolder, fragment) as (Any?) -> Unit))
                } else {
                    flow(EmitNetworkResult(fragment.tabViewModelDelegate.value.readersRepository))
                            .asLiveData()
                            .observe(fragment.viewLifecycleOwner, ObserverWrapper(2, ReadersCountHandler(fragment, stateHolder, 0) as (Any?) -> Unit))
                }

                 return Unit

            }
            else -> {
                // The list is stored as it is, and an empty list still clears the loading state.
                val readersModels:List<Any> = p1 as List<Any>
                stateHolder.items = readersModels
                stateHolder.notifyDataSetChanged()

                val repo = fragment.tabViewModelDelegate.value.readersRepository
                repo.initJob.cancel(null)
                repo.isLoadingFlow.value = false
                return Unit
            }
        }
    }

}

// The fragment's activity-scoped readers view model: the instance its readersViewModel delegate gives.
private val AnalyticsFragment.tabViewModelDelegate: Lazy<ReadersViewModel>
    get() = lazy { ViewModelProvider(requireActivity(), viewModelFactory)[ReadersViewModel::class.java] }
