/*
 * One provider class builds two unrelated objects. Each public constructor fixes index and stores
 * its arguments into shared, loosely typed slots, and get() reads those slots back with casts that
 * match the constructor that filled them. The first constructor places the event recorder in
 * abTestRepositoryProvider and the ViewModelFactory in tokenOrLibraryProvider. The second places
 * the document store, work data source and both DependencyFactory objects into slots named after
 * other things. Because a slot's meaning depends on index, reordering a constructor's arguments
 * requires matching changes to the casts in the corresponding get() branch.
 */
package app.di

import android.content.Context
import app.deeplink.DebugLogger
import app.debug.DebugManager
import javax.inject.Provider
import We.d_2 as Provider2
import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.DependencyFactory
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.ViewModelFactory
import com.selritec.dataSources.WorkDataSource
import com.selritec.dataSources.implementation.ProviderFactory
import com.selritec.managers.NotificationFactory
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.managers.PushTokenManager
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.AccountDataManager
import com.selritec.managers.implementation.PremiumUpgradeHandlerImpl
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.viewModels.FeatureFlagViewModel

// index selects which object get() builds: 0 the premium upgrade handler, 1 the account data manager
internal class ViewModelDependencyProvider private constructor(
    private val index: Int,
    private val contextProvider: Provider<Context>,
    private val dataSourceFactory: ProviderFactory,
    private val sessionStoreProvider: Provider<*>,
    private val userRepositoryProvider: Provider<*>,
    private val networkDataSourceProvider: Provider<*>,
    private val abTestRepositoryProvider: Provider<*>,
    private val tokenOrLibraryProvider: Provider2<*>,
    private val loggerProvider: Provider<*>,
    private val featuresProvider: Provider<*>
) : Provider2<Any> {

    /**
     * Index 0 wiring: eventRecorderProvider fills the abTestRepositoryProvider slot and
     * viewModelFactory fills tokenOrLibraryProvider; the other providers keep slots that match
     * their names.
     */
    constructor(
        module: AppModule,
        contextProvider: Provider<Context>,
        dataSourceFactory: ProviderFactory,
        sessionStoreProvider: Provider<SessionObserver>,
        userRepositoryProvider: Provider<UserProfileRepository>,
        networkDataSourceProvider: Provider<NetworkDataSource>,
        eventRecorderProvider: Provider<LoggingCallbacks>,
        viewModelFactory: ViewModelFactory,
        loggerProvider: Provider<DebugLogger>,
        featuresProvider: Provider<DebugManager>
    ) : this(
        0,
        contextProvider,
        dataSourceFactory,
        sessionStoreProvider,
        userRepositoryProvider,
        networkDataSourceProvider,
        eventRecorderProvider,
        viewModelFactory,
        loggerProvider,
        featuresProvider
    )

    /**
     * Index 1 wiring: the DataSourceMarker provider fills sessionStoreProvider,
     * documentStoreProvider fills userRepositoryProvider and workDataSourceProvider fills
     * networkDataSourceProvider. The notifications and managers DependencyFactory arguments fill
     * loggerProvider and featuresProvider, in that order.
     */
    constructor(
        module: AppModule,
        contextProvider: Provider<Context>,
        dataSourceFactory: ProviderFactory,
        sessionStoreProvider: Provider<DataSourceMarker>,
        documentStoreProvider: Provider<DocumentStore>,
        workDataSourceProvider: Provider<WorkDataSource>,
        notificationsDependencyProvider: DependencyFactory,
        managersDependencyProvider: DependencyFactory,
        tokenOrLibraryProvider: Provider2<*>,
        abTestRepositoryProvider: Provider<ABTestRepository>
    ) : this(
        1,
        contextProvider,
        dataSourceFactory,
        sessionStoreProvider,
        documentStoreProvider,
        workDataSourceProvider,
        abTestRepositoryProvider,
        tokenOrLibraryProvider,
        notificationsDependencyProvider,
        managersDependencyProvider
    )

    /**
     * Each call fetches fresh values and builds a new object. Index can only be set through a
     * constructor, so every branch sees the slot layout that its constructor wrote.
     */
    override fun get(): Any = when (index) {
        0 -> {
            val context = contextProvider.get()
            // A value that is not an AppContext throws.
            val appContext = dataSourceFactory.get() as AppContext
            val sessionStore = sessionStoreProvider.get() as SessionObserver
            val userRepository = userRepositoryProvider.get() as UserProfileRepository
            val networkDataSource = networkDataSourceProvider.get() as NetworkDataSource
            // In this branch the abTestRepositoryProvider slot holds eventRecorderProvider, hence
            // the LoggingCallbacks cast.
            val eventRecorder = abTestRepositoryProvider.get() as LoggingCallbacks
            // The ViewModelFactory cast holds only for index 0, where the constructor stored
            // viewModelFactory here.
            val featureFlagViewModel = (tokenOrLibraryProvider as ViewModelFactory).get() as FeatureFlagViewModel
            val debugLogger = loggerProvider.get() as DebugLogger
            val debugFeatures = featuresProvider.get() as DebugManager
            
            // The AppContext from dataSourceFactory is passed here, not the plain Context read
            // above.
            PremiumUpgradeHandlerImpl(
                appContext,
                sessionStore,
                userRepository,
                networkDataSource,
                eventRecorder,
                featureFlagViewModel,
                debugLogger,
                debugFeatures
            )
        }
        else -> {
            val context = contextProvider.get()
            val appContext = dataSourceFactory.get() as AppContext
            // This slot holds the DataSourceMarker provider from the second constructor, not a
            // session store.
            val libraryRepository = sessionStoreProvider.get() as DataSourceMarker
            // The userRepositoryProvider and networkDataSourceProvider slots carry the document
            // store and work data source in this branch.
            val documentStore = userRepositoryProvider.get() as DocumentStore
            val collectionRepository = networkDataSourceProvider.get() as WorkDataSource
            // loggerProvider and featuresProvider hold the DependencyFactory arguments here: the
            // notification store first, then the notification channels.
            val notifications = (loggerProvider as DependencyFactory).get() as NotificationRepository
            val managers = (featuresProvider as DependencyFactory).get() as NotificationFactory
            // Unlike branch 0, tokenOrLibraryProvider is used directly as a provider here, and its
            // value must be a PushTokenManager.
            val firebaseTokenManager = tokenOrLibraryProvider.get() as PushTokenManager
            val abTestRepository = abTestRepositoryProvider.get() as ABTestRepository
            
            // This branch passes both the plain Context and the AppContext to the constructor.
            AccountDataManager(
                context,
                appContext,
                libraryRepository,
                documentStore,
                collectionRepository,
                notifications,
                managers,
                firebaseTokenManager,
                abTestRepository
            )
        }
    }
}
