/*
 * Provides one of seven kinds of object from four injected sources, and the kind is fixed when the
 * factory is built. Four constructors set kind to 0, 4, 5 or 6. The first constructor takes kind
 * from its caller and is the only way to reach kinds 1 to 3. get casts each source to the type its
 * branch needs, so a source of the wrong type for the chosen kind throws ClassCastException on the
 * first get. Every call to get builds a new object.
 */
package com.selritec.dataSources

import android.app.Application
import android.content.Context
import com.selritec.dataSources.implementation.ProviderFactory
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.network.api.AcademiaConfigApi
import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.api.AcademiaWorksApi
import com.selritec.network.dataSources.DataSourceHub
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.NetworkExecutorHolder
import com.selritec.network.dataSources.WorkNetworkSources
import com.selritec.network.NetworkManager2
import com.selritec.viewModels.SearchViewModel
import com.selritec.viewModels.WorkCellStateViewModel
import We.d_2 as Factory
import javax.inject.Provider
import app.deeplink.DebugLogger
import app.di.AppModule

class DataSourceFactory : Factory<Any> {
    /**
     * Picks the branch in get. It is always 0, 4, 5 or 6 unless it was set through the first
     * constructor.
     */
    val kind: Int
    /**
     * The roles of these four sources change with kind. For example, first is the NetworkManager2
     * provider for kinds 1 to 3 but the Context provider for kind 6. fourth is cast to
     * ViewModelFactory, We.b_2 or ProviderFactory depending on the branch.
     */
    val first: Provider<*>
    val second: Provider<*>
    val third: Provider<*>
    val fourth: Factory<*>

    /**
     * Meant for kinds 1 to 3. For those kinds third must be a ProviderFactory (kind 1) or a
     * ViewModelFactory (kinds 2 and 3), and fourth supplies the AcademiaNoAuthApi.
     */
    constructor(
        third: Factory<*>,
        fourth: We.b_2<*>,
        first: Provider<*>,
        second: Provider<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
        this.first = first
        this.second = second
    }

    constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: ViewModelFactory) {
        this.kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(fourth: We.b_2<*>, first: Provider<*>, second: Provider<*>, third: Provider<*>) {
        this.kind = 4
        this.fourth = fourth
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(third: We.b_2<*>, first: Provider<*>, second: Provider<*>, fourth: Factory<*>) {
        this.kind = 5
        this.third = third
        this.first = first
        this.second = second
        this.fourth = fourth
    }

    /**
     * Kind 6, where fourth is the ProviderFactory that get asks for the AppContext.
     */
    constructor(module: AppModule, first: Provider<*>, fourth: ProviderFactory, second: Provider<*>, third: Provider<*>) {
        this.kind = 6
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    // Builds the dependency selected by kind.
    override fun get(): Any {
        // Example: a factory built through the ViewModelFactory constructor has kind 0, so get
        // reads the four sources in order and returns a fresh ReaderRepository.
        return when (kind) {
            0 -> {
                val api = first.get() as NetworkDataSource
                val account = second.get() as SessionObserver
                val storage = third.get() as UserProfileRepository
                val prefs = (fourth as ViewModelFactory).get() as NonPersistentDB
                ReaderRepository(api, account, storage, prefs)
            }
            1 -> {
                val configApi = (third as ProviderFactory).get() as AcademiaConfigApi
                val noAuth: AcademiaNoAuthApi = (fourth as We.b_2<*>).get() as AcademiaNoAuthApi
                val networkMgr = first.get() as NetworkManager2
                val logger = second.get() as DebugLogger
                DataSourceHub(configApi, noAuth, networkMgr, logger)
            }
            2 -> {
                val api = (third as ViewModelFactory).get() as AcademiaLoggingApi
                val noAuth: AcademiaNoAuthApi = (fourth as We.b_2<*>).get() as AcademiaNoAuthApi
                val networkMgr = first.get() as NetworkManager2
                val logger = second.get() as DebugLogger
                NetworkExecutorHolder(api, noAuth, networkMgr, logger)
            }
            3 -> {
                val api = (third as ViewModelFactory).get() as AcademiaWorksApi
                val noAuth: AcademiaNoAuthApi = (fourth as We.b_2<*>).get() as AcademiaNoAuthApi
                val networkMgr = first.get() as NetworkManager2
                val logger = second.get() as DebugLogger
                WorkNetworkSources(api, noAuth, networkMgr, logger)
            }
            4 -> {
                // The Application is read from the b_2 wrapper's b field rather than through a get
                // call; kind 5 does the same with third.
                val app = (fourth as We.b_2<*>).b as Application
                val sync = first.get() as SyncCoroutineScope
                val api = second.get() as NetworkDataSource
                val repo = third.get() as AppConfigRepository
                WorkCellStateViewModel(app, sync, api, repo)
            }
            5 -> {
                val app = (third as We.b_2<*>).b as Application
                val api = first.get() as NetworkDataSource
                val sync = second.get() as SyncCoroutineScope
                val abRepo = fourth.get() as ABTestRepository
                SearchViewModel(app, api, sync, abRepo)
            }
            else -> {
                val context = first.get() as Context
                val account = (fourth as ProviderFactory).get() as AppContext
                val prefs = second.get() as SessionObserver
                val logger = third.get() as DebugLogger
                PopupRegistry(context, account, prefs, logger)
            }
        }
    }
}
