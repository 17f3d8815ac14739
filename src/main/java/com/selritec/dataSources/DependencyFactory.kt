/*
 * Builds one object per call to get, with the type chosen by caseIndex, from the two inputs held
 * by the factory. Each call resolves the providers again and constructs a new object. The fields
 * are loosely typed and cast case by case, so which input type sits in dependency and which in
 * provider differs between cases. A wrong pairing fails only when get runs. The secondary
 * constructor swaps its first two arguments before calling the primary one.
 */
package com.selritec.dataSources

import android.app.Application
import android.content.Context
import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.managers.NotificationFactory
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.NetworkManager2
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.dataSources.AttachmentDataSource
import com.selritec.network.dataSources.DataSourceHub
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.WorkNetworkSources
import com.selritec.viewModels.FeedViewModel
import com.selritec.viewModels.ImageUploadViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.RoutesViewModel
import connectivity.ConnectivityMonitor
import We.d_2 as Factory
import javax.inject.Provider

/**
 * Generic Provider types are erased, so a cast such as Provider<LibraryDatabase> only checks for a
 * Provider. A mismatched element type surfaces as a ClassCastException where the value from get is
 * passed to a constructor.
 */
@Suppress("UNCHECKED_CAST")
class  DependencyFactory(
    val dependency: Any,
    val provider: Provider<*>,
    val caseIndex: Int
) : Factory<Any> {
    // Both inputs given as providers; the provider comes first here
    constructor(provider: Provider<*>, dependency: Provider<*>, caseIndex: Int) :
        this(dependency as Any, provider, caseIndex)

    override fun get(): Any {
        // Index 9 has no case, so it falls to the else branch like any other unmatched index and
        // returns the cache directory from the Context provider.
        return when (caseIndex) {
            1 -> WorkRepository(
                (dependency as Provider<LibraryDatabase>).get(),
                (provider as Provider<WorkNetworkSources>).get()
            )

            2 -> {
                NotificationRepository(
                    (dependency as Provider<NetworkDataSource>).get(),
                    (provider as Provider<LibraryDatabase>).get()
                )
            }

            3 -> {
                NotificationFactory(
                    (dependency as Provider<Context>).get(),
                    (provider as Provider<NotificationRepository>).get()
                )
            }

            4 -> {
                // The order is reversed here: provider supplies the first constructor argument and
                // dependency the second.
                SessionStoreImpl(
                    (provider as Provider<Context>).get(),
                    (dependency as Provider<AppContext>).get()
                )
            }

            5 -> {
                AttachmentDataSource(
                    (dependency as Provider<AcademiaNoAuthApi>).get(),
                    (provider as Provider<NetworkManager2>).get(),
                )
            }

            6 -> {
                RoutesViewModel(
                    (provider as Provider<DataSourceHub>).get(),
                    (dependency as Provider<ConnectivityMonitor>).get(),
                )
            }

            7 -> {
                // In this case dependency is not read through a Provider. It is cast to We.b_2,
                // and its b field must hold an Application.
                ImageUploadViewModel(
                    (dependency as We.b_2<*>).b as Application,
                    (provider as Provider<NetworkDataSource>).get(),
                )
            }

            8 -> {
                FeedViewModel(
                    (dependency as Provider<NetworkDataSourceHolder>).get(),
                    (provider as Provider<ResearchInterestRepository>).get(),
                )
            }

            // dependency gives the view counts scope, provider the collection repository.
            10 -> {
                PaperMetadataViewModel(
                    (dependency as Provider<SyncCoroutineScope>).get(),
                    (provider as Provider<CollectionRepository>).get(),
                )
            }

            // AppConfigRepository's constructor starts a config fetch, so each get with index 0
            // triggers one network request.
            0 -> {
                AppConfigRepository(
                    (dependency as Provider<AppContext>).get(),
                    (provider as Provider<DataSourceHub>).get()
                )
            }

            else -> (provider as Provider<Context>).get().cacheDir
        }
    }
}
