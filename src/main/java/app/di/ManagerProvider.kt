/*
 * Assembles a LoginManagerImpl on every get() call by pulling one value from each injected
 * provider and passing the values in constructor order. Nothing is cached here, so each call
 * builds a new manager and fetches dependencies again unless the providers cache them. Two
 * providers are typed only as Provider2<*>, so their results are cast to NoAuthDataSource and
 * DeepLinkHandler, and a value of another type throws ClassCastException. The first parameter is
 * named module and is typed AppModule.
 */
package app.di

import android.content.Context
import app.deeplink.DebugLogger
import app.debug.DebugManager
import javax.inject.Provider
import We.d_2 as Provider2
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.DeepLinkHandler
import com.selritec.managers.implementation.AccountDataManager
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.managers.logging.LoginEventRecorder
import com.selritec.network.NetworkManager2
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.NoAuthDataSource

internal class ManagerProvider(
    module: AppModule,
    private val contextProvider: Provider<Context>,
    private val sessionStoreProvider: Provider<SessionStoreImpl>,
    private val repositoryManagerProvider: Provider<AccountDataManager>,
    private val eventRecorderProvider: Provider<LoggingCallbacks>,
    private val networkDataSourceProvider: Provider<NetworkDataSource>,
    private val networkSessionControllerProvider: Provider<NetworkManager2>,
    private val apiProvider: Provider2<*>,
    private val appConfigRepositoryProvider: Provider<AppConfigRepository>,
    private val debugFeaturesProvider: Provider<DebugManager>,
    private val debugLoggerProvider: Provider<DebugLogger>,
    private val loginEventRecorderProvider: Provider<LoginEventRecorder>,
    private val deepLinkManagerProvider: Provider2<*>,
    private val userRepositoryProvider: Provider<UserProfileRepository>
) : Provider2<Any> {
    /**
     * All providers are read before construction starts, so a provider that throws stops the build
     * before any LoginManagerImpl exists.
     */
    override fun get(): Any {
        val context = contextProvider.get()
        val sessionStore = sessionStoreProvider.get()
        val repositoryManager = repositoryManagerProvider.get()
        val eventRecorder = eventRecorderProvider.get()
        val networkDataSource = networkDataSourceProvider.get()
        val networkSessionController = networkSessionControllerProvider.get()
        // Any value that is not a NoAuthDataSource throws.
        val noAuthDataSource = apiProvider.get() as NoAuthDataSource
        val appConfigRepository = appConfigRepositoryProvider.get()
        val debugFeatures = debugFeaturesProvider.get()
        val debugLogger = debugLoggerProvider.get()
        val loginEventRecorder = loginEventRecorderProvider.get()
        // Like the apiProvider result, this untyped value must be a DeepLinkHandler or the cast
        // throws.
        val deepLinkManager = deepLinkManagerProvider.get() as DeepLinkHandler
        val userRepository = userRepositoryProvider.get()
        
        // Arguments follow LoginManagerImpl's constructor order. A new dependency needs three
        // matching edits: a provider parameter, a get() call above and a slot in this list.
        return LoginManagerImpl(
            context,
            sessionStore,
            repositoryManager,
            eventRecorder,
            networkDataSource,
            networkSessionController,
            noAuthDataSource,
            appConfigRepository,
            debugFeatures,
            debugLogger,
            loginEventRecorder,
            deepLinkManager,
            userRepository
        )
    }
}
