/*
 * Wires the app's object graph by hand in one constructor, starting from the application, the app
 * module and the dialog module. Each provider or factory is built from ones already assigned, so
 * statement order is dependency order and no statement can move above a field it reads. Thirty
 * view model classes are mapped to their factories, and that map becomes viewModelFactoryProvider.
 * The constructor ends by assigning extra public names that point at the same provider objects,
 * cast to the types their readers expect, so several names share one provider. contextDataSource
 * and workDocumentViewModelDependencies build a new object per call, appNotificationManager builds
 * one and keeps it, and initialize reads the session and login manager providers eagerly.
 */
package app.di;

import android.content.Context;

import com.selritec.AcademiaApplication;
import com.selritec.dataSources.DataSourceDefaults;
import com.selritec.dataSources.DataSourceFactory;
import com.selritec.dataSources.DependencyFactory;
import com.selritec.dataSources.DownloadRepositoryProvider;
import com.selritec.dataSources.ServiceProviderFactory;
import com.selritec.dataSources.implementation.ProviderFactory;
import com.selritec.dataSources.implementation.SharedPrefsStore;
import com.selritec.managers.SwitchingProvider;
import com.selritec.managers.logging.LoggingFactory;
import com.selritec.managers.logging.ServiceFactory;
import com.selritec.viewModels.AbTestViewModel;
import com.selritec.viewModels.AppConfigViewModel;
import com.selritec.viewModels.AppPrefsViewModel;
import com.selritec.viewModels.CollectionViewModel2;
import com.selritec.viewModels.DateRangeStatsViewModel;
import com.selritec.viewModels.EditProfileViewModel;
import com.selritec.viewModels.FeatureFlagViewModel;
import com.selritec.viewModels.FeedViewModel;
import com.selritec.viewModels.FollowViewModel;
import com.selritec.viewModels.ImageUploadViewModel;
import com.selritec.viewModels.LibraryViewModel;
import com.selritec.viewModels.LibraryViewModel2;
import com.selritec.viewModels.LoginViewModel;
import com.selritec.viewModels.MentionsViewModel;
import com.selritec.viewModels.NetworkDataSourceViewModel;
import com.selritec.viewModels.NetworkDataViewModel;
import com.selritec.viewModels.NetworkViewModel;
import com.selritec.viewModels.NotificationHistoryViewModel;
import com.selritec.viewModels.PaperCacheViewModel;
import com.selritec.viewModels.PaperMetadataViewModel;
import com.selritec.viewModels.ReadersViewModel;
import com.selritec.viewModels.RelatedWorksViewModel;
import com.selritec.viewModels.ResearchInterestViewModel;
import com.selritec.viewModels.ResearchInterestViewModel2;
import com.selritec.viewModels.ResearchInterestsViewModel;
import com.selritec.viewModels.RoutesViewModel;
import com.selritec.viewModels.SearchViewModel;
import com.selritec.viewModels.UserSessionViewModel;
import com.selritec.viewModels.ViewModelFactory;
import com.selritec.viewModels.ViewModelProvider;
import com.selritec.viewModels.WorkCellStateViewModel;
import com.selritec.viewModels.WorkModelViewModel2;

import injection.WorkDocumentViewModelDependencies;

public final class AppComponent {

  /**
   * The application passed to the constructor; applicationProvider is built from it.
   */
  public final AcademiaApplication application;

  /**
   * Root of the remote chain: remoteProvider, dialogInstanceFactory and the four API factories
   * made in the constructor all take it.
   */
  public final com.soldebex.pdf.dialog.a dialogModule;

  /**
   * Built from the application. contextProvider, userViewModelFactory and four other view model
   * factories take it.
   */
  public final We.b_2 applicationProvider;

  /**
   * Context built from the app module and applicationProvider. Most providers below take it, and
   * contextDataSource and appNotificationManager read it directly.
   */
  public final We.d_2<Context> contextProvider;

  /**
   * Built from contextProvider. cacheStoreProvider, settingsStoreProvider and storeFactory are
   * ServiceProviderFactory instances over it that differ only in their trailing integer (1, 2 and
   * 0).
   */
  public final ProviderFactory storageFactory;

  /**
   * Cache store, also exposed as deviceGuidProvider, appDeviceGuid and cacheStore under the
   * DeviceGuidStore type.
   */
  public final We.d_2 cacheStoreProvider;

  /**
   * configProvider is built on this store, and it is exposed as debugManagerProvider and
   * apiClient.
   */
  public final We.d_2 settingsStoreProvider;

  /**
   * Built from the app module and context; clientProvider is its only consumer.
   */
  public final DependencyFactory moduleBindingFactory;

  /**
   * Session store built from context and storage. Most later providers take it, initialize reads
   * it first, and six public names, sessionStoreProvider through webViewSource, refer to it.
   */
  public final We.d_2 sessionProvider;

  /**
   * Built from settingsStoreProvider and passed to most later providers. It is exposed as
   * debugLoggerProvider and serializer.
   */
  public final We.d_2 configProvider;

  /**
   * Built from session, config and moduleBindingFactory. remoteProvider and the API data sources
   * take it, and it is exposed as repository and restHelper.
   */
  public final We.d_2 clientProvider;

  /**
   * Built from the dialog module and clientProvider. The four API factories in the constructor
   * each take it.
   */
  public final We.d_2 remoteProvider;

  /**
   * Takes the dialog module. The three API data sources, clientBindingFactory and
   * dialogBindingFactory take it.
   */
  public final We.b_2 dialogInstanceFactory;

  /**
   * API data source over remoteApiFactory, client and config. remoteSourceProvider,
   * remoteSourceViewModelFactory and serviceProvider take it.
   */
  public final DataSourceFactory remoteSourceFactory;

  /**
   * Exposed as dataSourceProvider under the AppConfigRepository type, which appNotificationManager
   * reads.
   */
  public final We.d_2 remoteSourceProvider;

  /**
   * Built from the app module, context and config. logManagerProvider and
   * remoteSourceViewModelFactory take it, and it is exposed as connectivityMonitorProvider and
   * networkMonitor.
   */
  public final We.d_2 moduleRepositoryProvider;

  /**
   * Event API data source over eventApiFactory. logManagerProvider and loggingTrackerProvider take
   * it.
   */
  public final DataSourceFactory remoteEventSourceFactory;

  /**
   * Log manager built from eight inputs. It is exposed under eight EventLogger names, and
   * workDocumentViewModelDependencies casts its value to LoggingCallbacks.
   */
  public final We.d_2 logManagerProvider;

  /**
   * Built from config, session, settings, client and trackerApiFactory. It is exposed as
   * networkDataSourceProvider and three more NetworkDataSource names.
   */
  public final We.d_2 trackerProvider;

  /**
   * Built from the app module and trackerProvider; exposed as accountDataSource under the
   * SyncCoroutineScope type.
   */
  public final We.d_2 moduleTrackerProvider;

  /**
   * workDocumentViewModelDependencies casts this provider's value to DocumentStore.
   */
  public final We.d_2 userDataSourceProvider;

  /**
   * Takes userDataSourceProvider, trackerProvider and logManagerProvider, so it is built after all
   * three. It is exposed as dataSourceMarkerProvider and dataSourceMarker.
   */
  public final We.d_2 userTrackerProvider;

  public final com.selritec.dataSources.user.DataSourceFactory userViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory moduleSourceFactory;

  /**
   * workDocumentViewModelDependencies casts its value to WorkRepository. dependencyProvider and
   * several view model factories take it.
   */
  public final We.d_2 defaultDataSourceProvider;

  public final com.selritec.viewModels.ProviderFactory userDataViewModelFactory;

  public final ProviderFactory dataSourceViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory moduleUserSourceFactory;

  /**
   * Built from trackerProvider, settings and moduleUserSourceFactory. The session, account and
   * profile view model factories, moduleFactoryProvider and userSettingsProvider take it.
   */
  public final We.d_2 userManagerProvider;

  public final com.selritec.viewModels.ProviderFactory sessionViewModelFactory;

  public final com.selritec.viewModels.ProviderFactory userSessionViewModelFactory;

  /**
   * Built from tracker and session. Four view model factories take it.
   */
  public final We.d_2 repositoryProvider;

  public final ProviderFactory repositoryViewModelFactory;

  public final ViewModelFactory accountViewModelFactory;

  public final DependencyFactory remoteSourceViewModelFactory;

  public final DataSourceFactory applicationViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory moduleServiceSourceFactory;

  /**
   * Built from six inputs, including remoteSourceFactory and DataSourceDefaults. It is exposed as
   * mediaSource under the ABTestRepository type.
   */
  public final We.d_2 serviceProvider;

  public final DataSourceFactory serviceViewModelFactory;

  public final DependencyFactory moduleTrackerViewModelFactory;

  public final com.selritec.dataSources.ProviderFactory trackerViewModelFactory;

  /**
   * Built from the app module, context, the default and user data sources, and tracker. It is
   * exposed as workDataSourceProvider.
   */
  public final We.d_2 dependencyProvider;

  public final ProviderFactory dependencyViewModelFactory;

  public final We.b_2 dialogBindingFactory;

  public final DependencyFactory trackerBindingFactory;

  public final DependencyFactory contextBindingFactory;

  public final We.d_2 moduleValueProvider;

  /**
   * Built from seven inputs, including both ServiceProvider instances over the app module. It is
   * exposed as firebaseTokenManagerProvider with no cast, since the types already match.
   */
  public final We.d_2<com.selritec.managers.PushTokenManager> managerProvider;

  public final We.d_2 moduleServiceProvider;

  /**
   * Exposed as loginEventRecorderProvider and queueSource.
   */
  public final We.d_2 loggingTrackerProvider;

  public final We.d_2 clientLogProvider;

  /**
   * Takes fourteen inputs, so it is built near the end of the graph. initialize reads it, and it
   * is exposed as accountsUpdateListenerProvider under the LoginManagerImpl type.
   */
  public final We.d_2 moduleFactoryProvider;

  public final com.selritec.dataSources.ViewModelFactory serviceStateViewModelFactory;

  public final ServiceFactory loggingViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory remoteStateViewModelFactory;

  public final We.b_2 userSourceViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory eventViewModelFactory;

  public final ViewModelFactory accountSessionViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory activityViewModelFactory;

  public final DependencyFactory applicationStateViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory historyViewModelFactory;

  public final ViewModelFactory accountStateViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory remoteDataViewModelFactory;

  public final com.selritec.dataSources.user.DataSourceFactory contextViewModelFactory;

  public final ServiceProviderFactory storeFactory;

  public final We.b_2 storageViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory trackingViewModelFactory;

  public final ViewModelProvider userLogViewModelFactory;

  public final com.selritec.dataSources.ViewModelFactory repositoryStateViewModelFactory;

  public final DependencyFactory trackedRepositoryViewModelFactory;

  public final com.selritec.dataSources.ProviderFactory repositoryTrackerViewModelFactory;

  /**
   * Built from the map of thirty view model factories. It is exposed as
   * appViewModelFactoryProvider, viewModelMap and mainViewModel.
   */
  public final We.d_2<AppViewModelFactory> viewModelFactoryProvider;

  /**
   * Exposed as pagerSource under the NotificationTracker type.
   */
  public final We.d_2 contextBindingProvider;

  public final We.d_2 moduleSessionServiceProvider;

  /**
   * Exposed as popupRegistryProvider, popupManagerProvider and historySource.
   */
  public final We.d_2 moduleDataSourceProvider;

  /**
   * Exposed as surveyTrackerProvider and notesSource.
   */
  public final We.d_2 userSettingsProvider;

  // The names that screens, services and receivers read. Each one is a provider above, typed by
  // what it yields.
  public final We.d_2<com.selritec.managers.logging.EventLogger> loggingCallbacksProvider;

  public final We.d_2<com.selritec.managers.logging.EventLogger> eventRecorderProvider;

  public final We.d_2<com.selritec.managers.logging.EventLogger> eventLoggerProvider;

  public final We.d_2<com.selritec.managers.logging.EventLogger> eventTrackerProvider;

  public final We.d_2<com.selritec.managers.logging.EventLogger> loggerProvider;

  public final We.d_2<com.selritec.managers.logging.EventLogger> loggingProvider;

  public final We.d_2<com.selritec.managers.logging.EventLogger> analyticsTracker;

  public final We.d_2<com.selritec.managers.logging.EventLogger> eventRecorder;

  public final We.d_2<AppViewModelFactory> appViewModelFactoryProvider;

  public final We.d_2<AppViewModelFactory> viewModelMap;

  public final We.d_2<AppViewModelFactory> mainViewModel;

  public final We.d_2<app.deeplink.DebugLogManager> debugLoggerProvider;

  public final We.d_2<app.deeplink.DebugLogManager> serializer;

  public final We.d_2<app.debug.DebugManager> debugManagerProvider;

  public final We.d_2<app.debug.DebugManager> apiClient;

  public final We.d_2<com.selritec.managers.implementation.SessionStoreImpl> sessionStoreProvider;

  public final We.d_2<com.selritec.managers.implementation.SessionStoreImpl> sessionListenerProvider;

  public final We.d_2<com.selritec.managers.implementation.SessionStoreImpl> sessionCallbacksProvider;

  public final We.d_2<com.selritec.managers.implementation.SessionStoreImpl> sessionManagerProvider;

  public final We.d_2<com.selritec.managers.implementation.SessionStoreImpl> httpClient;

  public final We.d_2<com.selritec.managers.implementation.SessionStoreImpl> webViewSource;

  public final We.d_2<com.selritec.network.dataSources.NetworkDataSource> networkDataSourceProvider;

  public final We.d_2<com.selritec.network.dataSources.NetworkDataSource> userRepository;

  public final We.d_2<com.selritec.network.dataSources.NetworkDataSource> summariesDataSourceProvider;

  public final We.d_2<com.selritec.network.dataSources.NetworkDataSource> appService;

  public final We.d_2<com.selritec.managers.logging.DeviceGuidStore> deviceGuidProvider;

  public final We.d_2<com.selritec.managers.logging.DeviceGuidStore> appDeviceGuid;

  public final We.d_2<com.selritec.managers.logging.DeviceGuidStore> cacheStore;

  public final We.d_2<com.selritec.managers.implementation.LoginManagerImpl> accountsUpdateListenerProvider;

  public final We.d_2<com.selritec.managers.implementation.LoginManagerImpl> accountsUpdateListener;

  public final We.d_2<com.selritec.managers.logging.LoginEventRecorder> loginEventRecorderProvider;

  public final We.d_2<com.selritec.managers.logging.LoginEventRecorder> queueSource;

  public final We.d_2<connectivity.ConnectivityMonitor> connectivityMonitorProvider;

  public final We.d_2<connectivity.ConnectivityMonitor> networkMonitor;

  public final We.d_2<com.selritec.managers.implementation.PopupRegistry> popupRegistryProvider;

  public final We.d_2<com.selritec.managers.implementation.PopupRegistry> popupManagerProvider;

  public final We.d_2<com.selritec.managers.implementation.PopupRegistry> historySource;

  public final We.d_2<com.selritec.ui.lib.SurveyTracker> surveyTrackerProvider;

  public final We.d_2<com.selritec.ui.lib.SurveyTracker> notesSource;

  public final We.d_2<com.selritec.dataSources.ABTestRepository> mediaSource;

  public final We.d_2<com.selritec.dataSources.AppConfigRepository> dataSourceProvider;

  public final We.d_2<com.selritec.managers.PushTokenManager> firebaseTokenManagerProvider;

  public final We.d_2<com.selritec.managers.NotificationTracker> pagerSource;

  public final We.d_2<com.selritec.network.NetworkManager2> repository;

  public final We.d_2<com.selritec.network.NetworkManager2> restHelper;

  public final We.d_2<com.selritec.dataSources.implementation.SyncCoroutineScope> accountDataSource;

  public final We.d_2<com.selritec.dataSources.WorkDataSource> workDataSourceProvider;

  public final We.d_2<com.selritec.dataSources.DataSourceMarker> dataSourceMarkerProvider;

  public final We.d_2<com.selritec.dataSources.DataSourceMarker> dataSourceMarker;

  /**
   * The three parameters are the roots of the graph. appModule is not kept in a field; it is only
   * passed to the providers that take it.
   */
  public AppComponent(AppModule appModule, com.soldebex.pdf.dialog.a dialogModule,
      AcademiaApplication application) {
    this.application = application;
    this.dialogModule = dialogModule;
    this.applicationProvider = new We.b_2(application, 0);
    this.contextProvider = We.a.a(new We.b_2(appModule, this.applicationProvider));
    this.storageFactory = new ProviderFactory(this.contextProvider, 0);
    this.cacheStoreProvider = We.a.a(new ServiceProviderFactory(this.storageFactory, 1));
    this.settingsStoreProvider = We.a.a(new ServiceProviderFactory(this.storageFactory, 2));
    this.moduleBindingFactory = new DependencyFactory(appModule, this.contextProvider, 9);
    this.sessionProvider = We.a.a(new DependencyFactory(this.contextProvider, this.storageFactory, 4));
    this.configProvider = We.a.a(new com.selritec.dataSources.ViewModelFactory(this.settingsStoreProvider, 16));
    this.clientProvider =
        We.a.a(new com.selritec.dataSources.user.DataSourceFactory(1, this.sessionProvider, this.configProvider, this.moduleBindingFactory));
    this.remoteProvider = We.a.a(new ProviderFactory(dialogModule, this.clientProvider, 6));
    // Local; only remoteSourceFactory takes it.
    ProviderFactory remoteApiFactory = new ProviderFactory(dialogModule, this.remoteProvider, 5);
    this.dialogInstanceFactory = new We.b_2(dialogModule, 9);
    this.remoteSourceFactory = new DataSourceFactory(remoteApiFactory, this.dialogInstanceFactory,
        this.clientProvider, this.configProvider, 1);
    // The casts to Object and Bf.a choose which DependencyFactory constructor runs. Without
    // them the call can resolve to another overload or fail as ambiguous. The same holds for every
    // such cast below.
    this.remoteSourceProvider = We.a.a(
        new DependencyFactory((Object) this.storageFactory, (Bf.a) this.remoteSourceFactory, 0));
    this.moduleRepositoryProvider =
        We.a.a(new com.selritec.dataSources.ProviderFactory(appModule, this.contextProvider, this.configProvider));
    // Same class over the dialog module and remoteProvider as trackerApiFactory and
    // dataApiFactory, differing in the trailing integer (14, 13 and 15). Each of the three feeds
    // exactly one data source or provider.
    com.selritec.dataSources.ViewModelFactory eventApiFactory = new com.selritec.dataSources.ViewModelFactory(dialogModule, this.remoteProvider, 14);
    this.remoteEventSourceFactory = new DataSourceFactory(eventApiFactory, this.dialogInstanceFactory,
        this.clientProvider, this.configProvider, 2);
    // Must follow moduleRepositoryProvider and remoteEventSourceFactory, which are the last of its
    // eight inputs to be built.
    this.logManagerProvider = We.a.a(new ServiceFactory(this.contextProvider, this.storageFactory,
        this.moduleRepositoryProvider, this.sessionProvider, this.clientProvider,
        this.remoteEventSourceFactory, this.cacheStoreProvider, this.configProvider));
    com.selritec.dataSources.ViewModelFactory trackerApiFactory = new com.selritec.dataSources.ViewModelFactory(dialogModule, this.remoteProvider, 13);
    this.trackerProvider = We.a.a(new LoggingFactory(this.configProvider, this.sessionProvider,
        this.settingsStoreProvider, this.clientProvider, trackerApiFactory));
    this.moduleTrackerProvider = We.a.a(new ProviderFactory(appModule, this.trackerProvider, 4));
    // Local; only userDataSourceProvider takes it.
    DependencyFactory clientBindingFactory =
        new DependencyFactory((Object) this.dialogInstanceFactory, (Bf.a) this.clientProvider, 5);
    this.userDataSourceProvider =
        We.a.a(new com.selritec.dataSources.user.DataSourceFactory(appModule, this.contextProvider, clientBindingFactory, this.configProvider));
    // Follows userDataSourceProvider, trackerProvider and logManagerProvider because it takes all
    // three.
    this.userTrackerProvider = We.a.a(new LoggingFactory(appModule, this.contextProvider,
        this.userDataSourceProvider, this.trackerProvider, this.logManagerProvider, this.configProvider));
    this.userViewModelFactory = new com.selritec.dataSources.user.DataSourceFactory(3, this.moduleTrackerProvider, this.userTrackerProvider,
        this.applicationProvider);
    this.moduleSourceFactory = new com.selritec.dataSources.ViewModelFactory(appModule, this.contextProvider, 11);
    com.selritec.dataSources.ViewModelFactory dataApiFactory = new com.selritec.dataSources.ViewModelFactory(dialogModule, this.remoteProvider, 15);
    DataSourceFactory dataSourceFactory = new DataSourceFactory(dataApiFactory, this.dialogInstanceFactory,
        this.clientProvider, this.configProvider, 3);
    this.defaultDataSourceProvider = We.a.a(
        new DependencyFactory((Object) this.moduleSourceFactory, (Bf.a) dataSourceFactory, 1));
    this.userDataViewModelFactory = new com.selritec.viewModels.ProviderFactory(2, this.userTrackerProvider,
        this.userDataSourceProvider, this.defaultDataSourceProvider);
    this.dataSourceViewModelFactory = new ProviderFactory(this.defaultDataSourceProvider, 3);
    this.moduleUserSourceFactory = new com.selritec.dataSources.ViewModelFactory(appModule, this.contextProvider, 12);
    this.userManagerProvider = We.a.a(new com.selritec.dataSources.user.DataSourceFactory(0, this.trackerProvider, this.settingsStoreProvider,
        this.moduleUserSourceFactory));
    this.sessionViewModelFactory = new com.selritec.viewModels.ProviderFactory(1, this.sessionProvider, this.trackerProvider,
        this.userManagerProvider);
    this.userSessionViewModelFactory = new com.selritec.viewModels.ProviderFactory(this.userManagerProvider, this.sessionProvider,
        this.trackerProvider);
    this.repositoryProvider = We.a.a(new com.selritec.dataSources.ProviderFactory(this.trackerProvider, this.sessionProvider, 0));
    this.repositoryViewModelFactory = new ProviderFactory(this.repositoryProvider, 2);
    this.accountViewModelFactory = new ViewModelFactory(this.userManagerProvider, this.sessionProvider,
        this.trackerProvider, 1);
    this.remoteSourceViewModelFactory =
        new DependencyFactory(this.remoteSourceFactory, this.moduleRepositoryProvider, 6);
    this.applicationViewModelFactory = new DataSourceFactory(this.applicationProvider,
        (Bf.a) this.moduleTrackerProvider, (Bf.a) this.trackerProvider, (Bf.a) this.remoteSourceProvider);
    this.moduleServiceSourceFactory = new com.selritec.dataSources.ViewModelFactory(appModule, this.contextProvider, 10);
    // Only serviceProvider takes this.
    We.d_2 defaultsProvider = We.a.a(DataSourceDefaults.INSTANCE);
    this.serviceProvider = We.a.a(new DownloadRepositoryProvider(this.moduleServiceSourceFactory,
        this.remoteSourceFactory, this.cacheStoreProvider, this.sessionProvider, defaultsProvider,
        this.configProvider));
    this.serviceViewModelFactory = new DataSourceFactory(this.applicationProvider, this.trackerProvider,
        this.moduleTrackerProvider, this.serviceProvider);
    this.trackerViewModelFactory = new com.selritec.dataSources.ProviderFactory(this.moduleTrackerProvider, this.trackerProvider, 2);
    this.dependencyProvider = We.a.a(new ViewModelProvider(appModule, this.contextProvider,
        this.defaultDataSourceProvider, this.userDataSourceProvider, this.trackerProvider));
    // The bulk downloads go through the collection repository, so this comes after it.
    this.moduleTrackerViewModelFactory =
        new DependencyFactory((Object) this.moduleTrackerProvider, (Bf.a) this.dependencyProvider, 10);
    this.dependencyViewModelFactory = new ProviderFactory(this.dependencyProvider, 1);
    this.dialogBindingFactory = new We.b_2(this.dialogInstanceFactory, 4);
    this.trackerBindingFactory =
        new DependencyFactory((Object) this.trackerProvider, (Bf.a) this.moduleSourceFactory, 2);
    this.contextBindingFactory =
        new DependencyFactory((Object) this.contextProvider, (Bf.a) this.trackerBindingFactory, 3);
    this.moduleValueProvider = We.a.a(new ServiceProvider(appModule, 0));
    // Local; the same ServiceProvider class over the app module as moduleValueProvider, with
    // trailing 1 instead of 0. Only managerProvider takes it.
    We.d_2 moduleOptionProvider = We.a.a(new ServiceProvider(appModule, 1));
    this.managerProvider = We.a.a(new SwitchingProvider(this.contextProvider, this.storageFactory,
        this.sessionProvider, this.trackerProvider, this.moduleValueProvider, moduleOptionProvider,
        this.cacheStoreProvider));
    // Takes managerProvider and serviceProvider among its ten inputs, so it comes after both.
    this.moduleServiceProvider = We.a.a(new ViewModelDependencyProvider(appModule, this.contextProvider,
        this.storageFactory, this.userTrackerProvider, this.userDataSourceProvider, this.dependencyProvider,
        this.trackerBindingFactory, this.contextBindingFactory, this.managerProvider, this.serviceProvider));
    this.loggingTrackerProvider = We.a.a(new LoggingFactory(this.contextProvider, this.remoteEventSourceFactory,
        this.sessionProvider, this.configProvider, this.cacheStoreProvider));
    this.clientLogProvider = We.a.a(new com.selritec.dataSources.ProviderFactory(this.clientProvider, this.logManagerProvider, 1));
    // Comes after moduleServiceProvider, loggingTrackerProvider and clientLogProvider, the last of
    // its fourteen inputs to be built.
    this.moduleFactoryProvider = We.a.a(new ManagerProvider(appModule, this.contextProvider,
        this.sessionProvider, this.moduleServiceProvider, this.logManagerProvider, this.trackerProvider,
        this.clientProvider, this.dialogBindingFactory, this.remoteSourceProvider, this.settingsStoreProvider,
        this.configProvider, this.loggingTrackerProvider, this.clientLogProvider, this.userManagerProvider));
    this.serviceStateViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.serviceProvider, 1);
    // Takes moduleFactoryProvider and serviceStateViewModelFactory, so both must be assigned
    // first.
    this.loggingViewModelFactory = new ServiceFactory(this.applicationProvider, this.dialogBindingFactory,
        this.sessionProvider, this.moduleFactoryProvider, this.logManagerProvider, this.loggingTrackerProvider,
        this.clientLogProvider, this.serviceStateViewModelFactory);
    this.remoteStateViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.remoteSourceProvider, 2);
    DataSourceFactory userSourceFactory = new DataSourceFactory(this.trackerProvider, this.sessionProvider,
        this.userManagerProvider, this.moduleUserSourceFactory);
    this.userSourceViewModelFactory = new We.b_2(userSourceFactory, 6);
    this.eventViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.trackerProvider, 7);
    this.accountSessionViewModelFactory = new ViewModelFactory(this.trackerProvider,
        this.sessionProvider, this.userManagerProvider, 0);
    this.activityViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.trackerProvider, 5);
    this.applicationStateViewModelFactory =
        new DependencyFactory((Object) this.applicationProvider, (Bf.a) this.trackerProvider, 7);
    this.historyViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.trackerProvider, 9);
    this.accountStateViewModelFactory = new ViewModelFactory(this.userManagerProvider,
        this.sessionProvider, this.trackerProvider, 2);
    this.remoteDataViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.remoteSourceProvider, 4);
    this.contextViewModelFactory = new com.selritec.dataSources.user.DataSourceFactory(4, this.contextBindingFactory, this.storageFactory,
        this.trackerBindingFactory);
    this.storeFactory = new ServiceProviderFactory(this.storageFactory, 0);
    this.storageViewModelFactory = new We.b_2(this.storeFactory, 5);
    this.trackingViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.trackerProvider, 8);
    this.userLogViewModelFactory = new ViewModelProvider(this.defaultDataSourceProvider,
        this.userTrackerProvider, this.userDataSourceProvider, this.logManagerProvider);
    this.repositoryStateViewModelFactory = new com.selritec.dataSources.ViewModelFactory(this.repositoryProvider, 3);
    com.selritec.dataSources.ViewModelFactory trackerSourceFactory = new com.selritec.dataSources.ViewModelFactory(this.trackerProvider, 0);
    this.trackedRepositoryViewModelFactory =
        new DependencyFactory((Object) trackerSourceFactory, (Bf.a) this.repositoryProvider, 8);
    this.repositoryTrackerViewModelFactory =
        new com.selritec.dataSources.ProviderFactory(this.trackerProvider, this.repositoryProvider, 3);

    // Maps each view model class to the factory that creates it.
    We.c_2 viewModelMap = new We.c_2(0);
    viewModelMap.b(LibraryViewModel2.class, this.userViewModelFactory);
    viewModelMap.b(WorkModelViewModel2.class, this.dataSourceViewModelFactory);
    viewModelMap.b(FollowViewModel.class, this.sessionViewModelFactory);
    viewModelMap.b(UserSessionViewModel.class, this.userSessionViewModelFactory);
    viewModelMap.b(ResearchInterestViewModel.class, this.repositoryViewModelFactory);
    viewModelMap.b(DateRangeStatsViewModel.class, this.accountViewModelFactory);
    viewModelMap.b(RoutesViewModel.class, this.remoteSourceViewModelFactory);
    viewModelMap.b(WorkCellStateViewModel.class, this.applicationViewModelFactory);
    viewModelMap.b(SearchViewModel.class, this.serviceViewModelFactory);
    viewModelMap.b(PaperMetadataViewModel.class, this.moduleTrackerViewModelFactory);
    viewModelMap.b(RelatedWorksViewModel.class, this.trackerViewModelFactory);
    viewModelMap.b(CollectionViewModel2.class, this.dependencyViewModelFactory);
    viewModelMap.b(LoginViewModel.class, this.loggingViewModelFactory);
    viewModelMap.b(AbTestViewModel.class, this.serviceStateViewModelFactory);
    viewModelMap.b(AppConfigViewModel.class, this.remoteStateViewModelFactory);
    viewModelMap.b(ReadersViewModel.class, this.userSourceViewModelFactory);
    viewModelMap.b(NetworkViewModel.class, this.eventViewModelFactory);
    viewModelMap.b(EditProfileViewModel.class, this.accountSessionViewModelFactory);
    viewModelMap.b(PaperCacheViewModel.class, this.activityViewModelFactory);
    viewModelMap.b(ImageUploadViewModel.class, this.applicationStateViewModelFactory);
    viewModelMap.b(NetworkDataViewModel.class, this.historyViewModelFactory);
    viewModelMap.b(MentionsViewModel.class, this.accountStateViewModelFactory);
    viewModelMap.b(FeatureFlagViewModel.class, this.remoteDataViewModelFactory);
    viewModelMap.b(NotificationHistoryViewModel.class, this.contextViewModelFactory);
    viewModelMap.b(AppPrefsViewModel.class, this.storageViewModelFactory);
    viewModelMap.b(NetworkDataSourceViewModel.class, this.trackingViewModelFactory);
    viewModelMap.b(LibraryViewModel.class, this.userLogViewModelFactory);
    viewModelMap.b(ResearchInterestsViewModel.class, this.repositoryStateViewModelFactory);
    viewModelMap.b(FeedViewModel.class, this.trackedRepositoryViewModelFactory);
    viewModelMap.b(ResearchInterestViewModel2.class, this.repositoryTrackerViewModelFactory);
    // All thirty b calls run before the map's a field is read here and handed on, wrapped into
    // viewModelFactoryProvider on the next line.
    We.b_2 viewModelMapFactory = new We.b_2(viewModelMap.a);
    this.viewModelFactoryProvider = We.a.a(new We.b_2(viewModelMapFactory, 8));
    this.contextBindingProvider = We.a.a(new We.b_2(this.contextBindingFactory, 3));
    // A second ViewModelDependencyProvider, with a different set of ten inputs from
    // moduleServiceProvider. No public alias below refers to it.
    this.moduleSessionServiceProvider = We.a.a(new ViewModelDependencyProvider(appModule, this.contextProvider,
        this.storageFactory, this.sessionProvider, this.userManagerProvider, this.trackerProvider,
        this.logManagerProvider, this.remoteDataViewModelFactory, this.configProvider,
        this.settingsStoreProvider));
    this.moduleDataSourceProvider = We.a.a(new DataSourceFactory(appModule, this.contextProvider,
        this.storageFactory, this.sessionProvider, this.configProvider));
    this.userSettingsProvider =
        We.a.a(new com.selritec.dataSources.user.DataSourceFactory(this.sessionProvider, this.storeFactory, this.userManagerProvider));

    // Typed names for the providers above, as the screens, services and receivers read them.
    this.loggingCallbacksProvider = this.logManagerProvider;
    // Each alias is the same provider object, not a copy, so all eight logger names yield whatever
    // logManagerProvider yields.
    this.eventRecorderProvider = this.loggingCallbacksProvider;
    this.eventLoggerProvider = this.loggingCallbacksProvider;
    this.eventTrackerProvider = this.loggingCallbacksProvider;
    this.loggerProvider = this.loggingCallbacksProvider;
    this.loggingProvider = this.loggingCallbacksProvider;
    this.analyticsTracker = this.loggingCallbacksProvider;
    this.eventRecorder = this.loggingCallbacksProvider;
    // All three AppViewModelFactory names are viewModelFactoryProvider itself.
    this.appViewModelFactoryProvider = this.viewModelFactoryProvider;
    this.viewModelMap = this.appViewModelFactoryProvider;
    this.mainViewModel = this.appViewModelFactoryProvider;
    // The raw cast is not checked on assignment. A provider yielding something other than a
    // DebugLogManager would fail with ClassCastException only where a reader takes the value as
    // one; the same holds for every raw cast below.
    this.debugLoggerProvider = (We.d_2) this.configProvider;
    this.serializer = this.debugLoggerProvider;
    this.debugManagerProvider = (We.d_2) this.settingsStoreProvider;
    this.apiClient = this.debugManagerProvider;
    // The six SessionStoreImpl names all share sessionProvider, the provider that initialize
    // reads.
    this.sessionStoreProvider = (We.d_2) this.sessionProvider;
    this.sessionListenerProvider = this.sessionStoreProvider;
    this.sessionCallbacksProvider = this.sessionStoreProvider;
    this.sessionManagerProvider = this.sessionStoreProvider;
    this.httpClient = this.sessionStoreProvider;
    this.webViewSource = this.sessionStoreProvider;
    // The four NetworkDataSource names are trackerProvider. appNotificationManager reads it
    // through this name.
    this.networkDataSourceProvider = (We.d_2) this.trackerProvider;
    this.userRepository = this.networkDataSourceProvider;
    this.summariesDataSourceProvider = this.networkDataSourceProvider;
    this.appService = this.networkDataSourceProvider;
    this.deviceGuidProvider = (We.d_2) this.cacheStoreProvider;
    this.appDeviceGuid = this.deviceGuidProvider;
    this.cacheStore = this.deviceGuidProvider;
    // The login manager names refer to moduleFactoryProvider, the provider that initialize reads
    // second.
    this.accountsUpdateListenerProvider = (We.d_2) this.moduleFactoryProvider;
    this.accountsUpdateListener = this.accountsUpdateListenerProvider;
    this.loginEventRecorderProvider = (We.d_2) this.loggingTrackerProvider;
    this.queueSource = this.loginEventRecorderProvider;
    this.connectivityMonitorProvider = (We.d_2) this.moduleRepositoryProvider;
    this.networkMonitor = this.connectivityMonitorProvider;
    this.popupRegistryProvider = (We.d_2) this.moduleDataSourceProvider;
    this.popupManagerProvider = this.popupRegistryProvider;
    this.historySource = this.popupRegistryProvider;
    this.surveyTrackerProvider = (We.d_2) this.userSettingsProvider;
    this.notesSource = this.surveyTrackerProvider;
    this.mediaSource = (We.d_2) this.serviceProvider;
    this.dataSourceProvider = (We.d_2) this.remoteSourceProvider;
    this.firebaseTokenManagerProvider = this.managerProvider;
    this.pagerSource = (We.d_2) this.contextBindingProvider;
    this.repository = (We.d_2) this.clientProvider;
    this.restHelper = this.repository;
    this.accountDataSource = (We.d_2) this.moduleTrackerProvider;
    this.workDataSourceProvider = (We.d_2) this.dependencyProvider;
    this.dataSourceMarkerProvider = (We.d_2) this.userTrackerProvider;
    this.dataSourceMarker = this.dataSourceMarkerProvider;
  }

  /**
   * Returns a new SharedPrefsStore on each call, built from the context provider's current value.
   * The cast throws ClassCastException if that value is not a Context.
   */
  public final SharedPrefsStore contextDataSource() {
    return new SharedPrefsStore((Context) contextProvider.get());
  }

  /**
   * Creates new dependencies on each call from the default data source, user data source and log
   * manager providers. The user log view model factory takes these three plus the user tracker.
   * Each cast must match what its provider yields.
   */
  public final WorkDocumentViewModelDependencies workDocumentViewModelDependencies() {
    // The three get calls run in argument order: default data source, then user data source, then
    // log manager.
    return new WorkDocumentViewModelDependencies(
        (com.selritec.dataSources.implementation.WorkRepository) defaultDataSourceProvider.get(),
        (com.selritec.dataSources.DocumentStore) userDataSourceProvider.get(),
        (com.selritec.managers.logging.LoggingCallbacks) logManagerProvider.get());
  }

  /**
   * Null until the first call to appNotificationManager(); that method is the only place that
   * writes it.
   */
  private com.selritec.managers.AppNotificationManager appNotificationManager;

  /** The one notification manager (channels, client-side notifications), built on first use. */
  public final synchronized com.selritec.managers.AppNotificationManager appNotificationManager() {
    // The method is synchronized on the component, so concurrent first calls build only one
    // manager.
    if (appNotificationManager == null) {
      // The same context is used for the manager and to open the library database.
      Context context = contextProvider.get();
      // The notification repository takes the NetworkDataSource that trackerProvider yields and
      // the LibraryDatabase for this context. dataSourceProvider is remoteSourceProvider under the
      // AppConfigRepository type.
      appNotificationManager = new com.selritec.managers.AppNotificationManager(context,
          new com.selritec.dataSources.notifications.NotificationRepository(networkDataSourceProvider.get(),
              com.selritec.dataSources.localStore.LibraryDatabase.Companion.getDatabase(context)),
          dataSourceProvider.get());
    }
    // Later calls return the stored manager, and the providers are not read again.
    return appNotificationManager;
  }

  /** The same store as {@link #contextDataSource()}, under the names its callers use. */
  public final SharedPrefsStore sharedPrefsStore() {
    return contextDataSource();
  }

  /**
   * Like sharedPrefsStore, each call returns a new store, so two calls give two distinct objects.
   */
  public final SharedPrefsStore newDataStore() {
    return contextDataSource();
  }

  public final SharedPrefsStore appPrefs() {
    return contextDataSource();
  }

  public final SharedPrefsStore workDataSource() {
    return contextDataSource();
  }

  /** The same dependencies as {@link #workDocumentViewModelDependencies()}. */
  public final WorkDocumentViewModelDependencies workDependencies() {
    return workDocumentViewModelDependencies();
  }

  /**
   * Builds the session store and the login manager, which restores the signed-in account and
   * listens for account changes, before the first screen reads them.
   */
  public final void initialize() {
    // Both results are discarded; only building the objects matters. The session comes first, and
    // moduleFactoryProvider also takes sessionProvider among its inputs.
    sessionProvider.get();
    moduleFactoryProvider.get();
  }
}
