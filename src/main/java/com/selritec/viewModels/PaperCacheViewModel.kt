package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.network.api.Profile
import com.selritec.network.dataSources.NetworkDataSource
import kotlinx.coroutines.CompletableDeferred
import java.util.LinkedHashMap

class PaperCacheViewModel(
    @JvmField
    val networkDataSource: NetworkDataSource
) : ViewModel() {
    /**
     * LinkedHashMap keeps insertion order, and null values are allowed in both maps.
     */
    private val cachedItems = LinkedHashMap<Long, Profile?>()
    private val pendingItems = LinkedHashMap<Long, CompletableDeferred<Unit>?>()

    /** The followers and following lists' loaders of each user shown, kept while the screens live. */
    val followerLoaders = LinkedHashMap<Int, FollowPageLoader>()
    val followingLoaders = LinkedHashMap<Int, FollowPageLoader>()
}
