/*
 * Builds one of six kinds of object on demand, with the kind fixed at construction by an integer
 * switch and the inputs taken from three injected providers. The primary constructor accepts any
 * switch value, while the two secondary constructors pin it to 2 or 5. Each call to get() reads
 * the three providers at that moment, casts their results to the types the chosen branch needs,
 * and passes them to that object's constructor. The field names do not describe what each branch
 * reads from them, so the roles of the providers change from branch to branch.
 */
package com.selritec.dataSources.user

import android.app.Application
import android.content.Context
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.AppVersionTracker
import com.selritec.dataSources.DependencyFactory
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.NonPersistentDB
import com.selritec.dataSources.ServiceProviderFactory
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.managers.NotificationFactory
import com.selritec.managers.SessionObserver
import com.selritec.network.NetworkManager2
import com.selritec.network.dataSources.AttachmentDataSource
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.lib.SurveyTracker
import com.selritec.viewModels.LibraryViewModel2
import com.selritec.viewModels.NotificationHistoryViewModel
import app.debug.DebugManager
import We.d_2 as Provider2
import javax.inject.Provider
import app.deeplink.DebugLogger
import app.di.AppModule
import java.io.File

/**
 * The switch and the three providers are fixed for the object's lifetime, so one factory instance
 * always yields the same kind of object.
 */
class DataSourceFactory(
    val constructorTypeSwitch: Int,
    val contextProvider: Provider<*>,
    val debugFeaturesProvider: Provider<*>,
    val factoryProvider: Provider2<*>)

    : Provider2<Any>{

    /**
     * Pins the switch to 2, so get() builds a SurveyTracker, with this constructor's
     * factoryProvider supplying the AppVersionTracker.
     */
    constructor(
        contextProvider: Provider<*>,
        factoryProvider: ServiceProviderFactory,
        debugFeaturesProvider: Provider<*>
    ) : this(2, contextProvider, debugFeaturesProvider, factoryProvider)

    /**
     * Fixes the switch to 5, which falls to the else branch and builds the DocumentStore.
     */
    constructor(
        module: AppModule,
        contextProvider: Provider<*>,
        factoryProvider: DependencyFactory,
        debugFeaturesProvider: Provider<*>
    ) : this(5, contextProvider, debugFeaturesProvider, factoryProvider)


    /**
     * No result is cached here, so every call constructs a new object; a provider whose result
     * does not match the cast in the chosen branch makes the call fail with a ClassCastException.
     */
    override fun get(): Any {
        // Values 0 to 4 select the named branches; any other value, including negatives, reaches
        // the else branch.
        when(constructorTypeSwitch) {
            0 -> {
                val database = this.factoryProvider.get() as NonPersistentDB
                val networkDataSource = this.contextProvider.get() as NetworkDataSource
                val debugFeatures = this.debugFeaturesProvider.get() as DebugManager
                return UserProfileRepository(database, networkDataSource, debugFeatures)
            }
            1 -> {
                val file = this.factoryProvider.get() as File
                val sessionManager = this.contextProvider.get() as SessionObserver
                val debugLogger = this.debugFeaturesProvider.get() as DebugLogger
                return NetworkManager2(file, sessionManager, debugLogger)
            }
            2 -> {
                val sessionManager = this.contextProvider.get() as SessionObserver
                val versionTracker = this.factoryProvider.get() as AppVersionTracker
                val userProfileRepository = this.debugFeaturesProvider.get() as UserProfileRepository
                return SurveyTracker(sessionManager, versionTracker, userProfileRepository)
            }
            3 -> {
                val application = this.factoryProvider.get() as Application
                val coroutineScope = this.contextProvider.get() as SyncCoroutineScope
                val documentsStore = this.debugFeaturesProvider.get() as com.selritec.dataSources.implementation.LibraryEntryStore
                return LibraryViewModel2(application, coroutineScope, documentsStore)
            }
            4 -> {
                val notificationRepository = this.factoryProvider.get() as NotificationRepository
                val notificationFactory = this.contextProvider.get() as NotificationFactory
                val appContext = this.debugFeaturesProvider.get() as AppContext
                return NotificationHistoryViewModel(notificationRepository, notificationFactory, appContext)
            }
            else -> {
                // Unlike branch 1, which also takes a DebugLogger from debugFeaturesProvider, this
                // branch reads the Context from contextProvider and the data source from
                // factoryProvider.
                val context = this.contextProvider.get() as Context
                val attachmentDataSource = this.factoryProvider.get() as AttachmentDataSource
                val debugLogger = this.debugFeaturesProvider.get() as DebugLogger
                return com.selritec.dataSources.implementation.DocumentStore(context, attachmentDataSource, debugLogger)
            }
        }

    }
}
