package app.di;

import android.content.Context;

import com.selritec.AcademiaApplication;
import com.selritec.dataSources.DataSourceBindingFactory;
import com.selritec.dataSources.DataSourceDefaults;
import com.selritec.dataSources.DataSourceFactory;
import com.selritec.dataSources.DataSourceProviderFactory;
import com.selritec.dataSources.DataSourceServiceFactory;
import com.selritec.dataSources.DataStoreFactory;
import com.selritec.dataSources.RepositoryFactory;
import com.selritec.dataSources.UserDataSource;
import com.selritec.dataSources.implementation.ContextDataSource;
import com.selritec.dataSources.implementation.DefaultDataSource;
import com.selritec.dataSources.implementation.ImplementationFactory;
import com.selritec.dataSources.user.UserFactory;
import com.selritec.managers.ManagerFactory;
import com.selritec.managers.logging.LogManager;
import com.selritec.managers.logging.LoggingFactory;
import com.selritec.managers.logging.TrackerFactory;
import com.selritec.viewModels.AccountSessionViewModel;
import com.selritec.viewModels.AccountStateViewModel;
import com.selritec.viewModels.AccountViewModel;
import com.selritec.viewModels.ActivityViewModel;
import com.selritec.viewModels.ApplicationStateViewModel;
import com.selritec.viewModels.ApplicationViewModel;
import com.selritec.viewModels.ContextViewModel;
import com.selritec.viewModels.DataSourceViewModel;
import com.selritec.viewModels.DependencyViewModel;
import com.selritec.viewModels.EventViewModel;
import com.selritec.viewModels.HistoryViewModel;
import com.selritec.viewModels.LoggingViewModel;
import com.selritec.viewModels.ModuleTrackerViewModel;
import com.selritec.viewModels.RemoteDataViewModel;
import com.selritec.viewModels.RemoteSourceViewModel;
import com.selritec.viewModels.RemoteStateViewModel;
import com.selritec.viewModels.RepositoryStateViewModel;
import com.selritec.viewModels.RepositoryTrackerViewModel;
import com.selritec.viewModels.RepositoryViewModel;
import com.selritec.viewModels.ServiceStateViewModel;
import com.selritec.viewModels.ServiceViewModel;
import com.selritec.viewModels.SessionViewModel;
import com.selritec.viewModels.StorageViewModel;
import com.selritec.viewModels.TrackedRepositoryViewModel;
import com.selritec.viewModels.TrackerViewModel;
import com.selritec.viewModels.TrackingViewModel;
import com.selritec.viewModels.UserDataViewModel;
import com.selritec.viewModels.UserLogViewModel;
import com.selritec.viewModels.UserSessionViewModel;
import com.selritec.viewModels.UserSourceViewModel;
import com.selritec.viewModels.UserViewModel;
import com.selritec.viewModels.ViewModelDependencyFactory;
import com.selritec.viewModels.ViewModelFactory;
import com.selritec.viewModels.ViewModelProviderFactory;

import usecases.UserDataUseCase;

/**
 * Application-wide object graph, wired once in the constructor from an AppModule, the dialog
 * module and the application. Every field is public and final, so other code reads the built
 * providers and factories directly rather than through getters.
 */
public final class AppComponent {

  public final AcademiaApplication application;

  public final com.soldebex.pdf.dialog.a dialogModule;

  public final We.b_2 applicationProvider;

  public final We.d_2 contextProvider;

  public final ImplementationFactory storageFactory;

  public final We.d_2 cacheStoreProvider;

  public final We.d_2 settingsStoreProvider;

  public final DataSourceBindingFactory moduleBindingFactory;

  public final We.d_2 sessionProvider;

  public final We.d_2 configProvider;

  public final We.d_2 clientProvider;

  public final We.d_2 remoteProvider;

  public final We.b_2 dialogInstanceFactory;

  public final DataSourceFactory remoteSourceFactory;

  public final We.d_2 remoteSourceProvider;

  public final We.d_2 moduleRepositoryProvider;

  public final DataSourceFactory remoteEventSourceFactory;

  public final We.d_2 logManagerProvider;

  public final We.d_2 trackerProvider;

  public final We.d_2 moduleTrackerProvider;

  public final We.d_2 userDataSourceProvider;

  public final We.d_2 userTrackerProvider;

  public final UserFactory userViewModelFactory;

  public final DataSourceProviderFactory moduleSourceFactory;

  public final We.d_2 defaultDataSourceProvider;

  public final ViewModelFactory userDataViewModelFactory;

  public final ImplementationFactory dataSourceViewModelFactory;

  public final DataSourceProviderFactory moduleUserSourceFactory;

  public final We.d_2 userManagerProvider;

  public final ViewModelFactory sessionViewModelFactory;

  public final ViewModelFactory userSessionViewModelFactory;

  public final We.d_2 repositoryProvider;

  public final ImplementationFactory repositoryViewModelFactory;

  public final ViewModelProviderFactory accountViewModelFactory;

  public final DataSourceBindingFactory remoteSourceViewModelFactory;

  public final DataSourceFactory applicationViewModelFactory;

  public final DataSourceProviderFactory moduleServiceSourceFactory;

  public final We.d_2 serviceProvider;

  public final DataSourceFactory serviceViewModelFactory;

  public final DataSourceProviderFactory moduleTrackerViewModelFactory;

  public final RepositoryFactory trackerViewModelFactory;

  public final We.d_2 dependencyProvider;

  public final ImplementationFactory dependencyViewModelFactory;

  public final We.b_2 dialogBindingFactory;

  public final DataSourceBindingFactory trackerBindingFactory;

  public final DataSourceBindingFactory contextBindingFactory;

  public final We.d_2 moduleValueProvider;

  public final We.d_2 managerProvider;

  public final We.d_2 moduleServiceProvider;

  public final We.d_2 loggingTrackerProvider;

  public final We.d_2 clientLogProvider;

  public final We.d_2 moduleFactoryProvider;

  public final DataSourceProviderFactory serviceStateViewModelFactory;

  public final LoggingFactory loggingViewModelFactory;

  public final DataSourceProviderFactory remoteStateViewModelFactory;

  public final We.b_2 userSourceViewModelFactory;

  public final DataSourceProviderFactory eventViewModelFactory;

  public final ViewModelProviderFactory accountSessionViewModelFactory;

  public final DataSourceProviderFactory activityViewModelFactory;

  public final DataSourceBindingFactory applicationStateViewModelFactory;

  public final DataSourceProviderFactory historyViewModelFactory;

  public final ViewModelProviderFactory accountStateViewModelFactory;

  public final DataSourceProviderFactory remoteDataViewModelFactory;

  public final UserFactory contextViewModelFactory;

  public final DataStoreFactory storeFactory;

  public final We.b_2 storageViewModelFactory;

  public final DataSourceProviderFactory trackingViewModelFactory;

  public final ViewModelDependencyFactory userLogViewModelFactory;

  public final DataSourceProviderFactory repositoryStateViewModelFactory;

  public final DataSourceBindingFactory trackedRepositoryViewModelFactory;

  public final RepositoryFactory repositoryTrackerViewModelFactory;

  public final We.d_2 viewModelFactoryProvider;

  public final We.d_2 contextBindingProvider;

  public final We.d_2 moduleSessionServiceProvider;

  public final We.d_2 moduleDataSourceProvider;

  public final We.d_2 userSettingsProvider;

  /**
   * The build order follows the dependencies: each statement reads only fields and locals assigned
   * above it. Java rejects reading a blank final field through this before it is assigned, so
   * moving a line above its inputs stops compilation instead of passing null.
   */
  public AppComponent(AppModule appModule, com.soldebex.pdf.dialog.a dialogModule,
      AcademiaApplication application) {
    this.application = application;
    this.dialogModule = dialogModule;
    // The application instance enters the graph here. The context, view models and state factories
    // below reach it through this provider, not through the field.
    this.applicationProvider = new We.b_2(application, 0);
    // The context comes from appModule plus the application provider. Almost every storage,
    // session and tracker dependency below takes it, so it must stay among the first things built.
    this.contextProvider = We.a.a(new We.b_2(appModule, this.applicationProvider));
    // One storage factory is shared by the cache store, settings store, session, logging, manager,
    // module providers and the plain store factory, so changing its input affects all of them.
    this.storageFactory = new ImplementationFactory(this.contextProvider, 0);
    this.cacheStoreProvider = We.a.a(new DataStoreFactory(this.storageFactory, 1));
    this.settingsStoreProvider = We.a.a(new DataStoreFactory(this.storageFactory, 2));
    this.moduleBindingFactory = new DataSourceBindingFactory(appModule, this.contextProvider, 9);
    // The session needs both context and storage. Config, client, logging, trackers and most view
    // model factories read it afterwards.
    this.sessionProvider = We.a.a(new DataSourceBindingFactory(this.contextProvider, this.storageFactory, 4));
    this.configProvider = We.a.a(new DataSourceProviderFactory(this.settingsStoreProvider, 16));
    // The client needs the session, config and module binding, so all three must exist before this
    // line.
    this.clientProvider =
        We.a.a(new UserFactory(1, this.sessionProvider, this.configProvider, this.moduleBindingFactory));
    // Remote access is layered here: dialogModule is combined with the client, and the API
    // factories below are each built from dialogModule and this remote provider.
    this.remoteProvider = We.a.a(new ImplementationFactory(dialogModule, this.clientProvider, 6));
    // Kept local because only remoteSourceFactory uses it.
    ImplementationFactory remoteApiFactory = new ImplementationFactory(dialogModule, this.remoteProvider, 5);
    this.dialogInstanceFactory = new We.b_2(dialogModule, 9);
    // The remote, event and data source factories share one shape: an API factory, the dialog
    // instance factory, the client and the config. Only the API factory and the trailing number
    // differ.
    this.remoteSourceFactory = new DataSourceFactory(remoteApiFactory, this.dialogInstanceFactory,
        this.clientProvider, this.configProvider, 1);
    // The casts to Object and Bf.a choose which DataSourceBindingFactory constructor runs. Without
    // them the call can resolve to another overload or fail as ambiguous. The same holds for every
    // such cast below.
    this.remoteSourceProvider = We.a.a(
        new DataSourceBindingFactory((Object) this.storageFactory, (Bf.a) this.remoteSourceFactory, 0));
    this.moduleRepositoryProvider =
        We.a.a(new RepositoryFactory(appModule, this.contextProvider, this.configProvider));
    DataSourceProviderFactory eventApiFactory = new DataSourceProviderFactory(dialogModule, this.remoteProvider, 14);
    this.remoteEventSourceFactory = new DataSourceFactory(eventApiFactory, this.dialogInstanceFactory,
        this.clientProvider, this.configProvider, 2);
    // The log manager takes eight inputs, including the event source factory built just above. It
    // must follow all of them and come before the user tracker, client log and module factory,
    // which read it.
    this.logManagerProvider = We.a.a(new LoggingFactory(this.contextProvider, this.storageFactory,
        this.moduleRepositoryProvider, this.sessionProvider, this.clientProvider,
        this.remoteEventSourceFactory, this.cacheStoreProvider, this.configProvider));
    DataSourceProviderFactory trackerApiFactory = new DataSourceProviderFactory(dialogModule, this.remoteProvider, 13);
    // The tracker is the most shared dependency: most view model factories below take it. It must
    // come before the user tracker, user manager and repository.
    this.trackerProvider = We.a.a(new TrackerFactory(this.configProvider, this.sessionProvider,
        this.settingsStoreProvider, this.clientProvider, trackerApiFactory));
    this.moduleTrackerProvider = We.a.a(new ImplementationFactory(appModule, this.trackerProvider, 4));
    // Kept local because only the user data source provider uses this binding of the dialog
    // instance factory and the client.
    DataSourceBindingFactory clientBindingFactory =
        new DataSourceBindingFactory((Object) this.dialogInstanceFactory, (Bf.a) this.clientProvider, 5);
    this.userDataSourceProvider =
        We.a.a(new UserFactory(appModule, this.contextProvider, clientBindingFactory, this.configProvider));
    // The user tracker combines user data, tracker and log manager, which ties the logging chain
    // into the user chain.
    this.userTrackerProvider = We.a.a(new TrackerFactory(appModule, this.contextProvider,
        this.userDataSourceProvider, this.trackerProvider, this.logManagerProvider, this.configProvider));
    this.userViewModelFactory = new UserFactory(3, this.moduleTrackerProvider, this.userTrackerProvider,
        this.applicationProvider);
    this.moduleSourceFactory = new DataSourceProviderFactory(appModule, this.contextProvider, 11);
    DataSourceProviderFactory dataApiFactory = new DataSourceProviderFactory(dialogModule, this.remoteProvider, 15);
    DataSourceFactory dataSourceFactory = new DataSourceFactory(dataApiFactory, this.dialogInstanceFactory,
        this.clientProvider, this.configProvider, 3);
    // The default data source pairs a module source with a data source built on its own API
    // factory. userDataUseCase reads it, and so do the user data, data source, dependency and user
    // log view model factories.
    this.defaultDataSourceProvider = We.a.a(
        new DataSourceBindingFactory((Object) this.moduleSourceFactory, (Bf.a) dataSourceFactory, 1));
    this.userDataViewModelFactory = new ViewModelFactory(2, this.userTrackerProvider,
        this.userDataSourceProvider, this.defaultDataSourceProvider);
    this.dataSourceViewModelFactory = new ImplementationFactory(this.defaultDataSourceProvider, 3);
    this.moduleUserSourceFactory = new DataSourceProviderFactory(appModule, this.contextProvider, 12);
    // The user manager feeds the session, account and user source view models and the user
    // settings, so it comes before all of them.
    this.userManagerProvider = We.a.a(new UserFactory(0, this.trackerProvider, this.settingsStoreProvider,
        this.moduleUserSourceFactory));
    // This factory and the next take the same three providers in different orders through
    // different constructors. All three fields share one type, so a swapped argument still
    // compiles. Each order must match its constructor.
    this.sessionViewModelFactory = new ViewModelFactory(1, this.sessionProvider, this.trackerProvider,
        this.userManagerProvider);
    this.userSessionViewModelFactory = new ViewModelFactory(this.userManagerProvider, this.sessionProvider,
        this.trackerProvider);
    this.repositoryProvider = We.a.a(new RepositoryFactory(this.trackerProvider, this.sessionProvider, 0));
    this.repositoryViewModelFactory = new ImplementationFactory(this.repositoryProvider, 2);
    // The account, account session and account state factories share one class and the same three
    // providers. Only the argument order and the trailing number tell them apart.
    this.accountViewModelFactory = new ViewModelProviderFactory(this.userManagerProvider, this.sessionProvider,
        this.trackerProvider, 1);
    this.remoteSourceViewModelFactory =
        new DataSourceBindingFactory(this.remoteSourceFactory, this.moduleRepositoryProvider, 6);
    this.applicationViewModelFactory = new DataSourceFactory(this.applicationProvider,
        (Bf.a) this.moduleTrackerProvider, (Bf.a) this.trackerProvider, (Bf.a) this.remoteSourceProvider);
    this.moduleServiceSourceFactory = new DataSourceProviderFactory(appModule, this.contextProvider, 10);
    // The defaults singleton is wrapped here and used only by the service provider.
    We.d_2 defaultsProvider = We.a.a(DataSourceDefaults.INSTANCE);
    // The service depends on the remote source factory and cache store as well as the session and
    // config. The service view model, service state view model and module service read it.
    this.serviceProvider = We.a.a(new DataSourceServiceFactory(this.moduleServiceSourceFactory,
        this.remoteSourceFactory, this.cacheStoreProvider, this.sessionProvider, defaultsProvider,
        this.configProvider));
    this.serviceViewModelFactory = new DataSourceFactory(this.applicationProvider, this.trackerProvider,
        this.moduleTrackerProvider, this.serviceProvider);
    this.moduleTrackerViewModelFactory = new DataSourceProviderFactory(this.moduleTrackerProvider, 6);
    this.trackerViewModelFactory = new RepositoryFactory(this.moduleTrackerProvider, this.trackerProvider, 2);
    this.dependencyProvider = We.a.a(new ViewModelDependencyFactory(appModule, this.contextProvider,
        this.defaultDataSourceProvider, this.userDataSourceProvider, this.trackerProvider));
    this.dependencyViewModelFactory = new ImplementationFactory(this.dependencyProvider, 1);
    this.dialogBindingFactory = new We.b_2(this.dialogInstanceFactory, 4);
    this.trackerBindingFactory =
        new DataSourceBindingFactory((Object) this.trackerProvider, (Bf.a) this.moduleSourceFactory, 2);
    this.contextBindingFactory =
        new DataSourceBindingFactory((Object) this.contextProvider, (Bf.a) this.trackerBindingFactory, 3);
    // Two values are read from appModule. Only the first is kept as a field, and both go into the
    // manager provider.
    this.moduleValueProvider = We.a.a(new AppModuleProvider(appModule, 0));
    We.d_2 moduleOptionProvider = We.a.a(new AppModuleProvider(appModule, 1));
    this.managerProvider = We.a.a(new ManagerFactory(this.contextProvider, this.storageFactory,
        this.sessionProvider, this.trackerProvider, this.moduleValueProvider, moduleOptionProvider,
        this.cacheStoreProvider));
    // This module service pulls in the user, dependency, binding, manager and service providers.
    // It must come after all of them and before the module factory, which reads it.
    this.moduleServiceProvider = We.a.a(new AppModuleServiceFactory(appModule, this.contextProvider,
        this.storageFactory, this.userTrackerProvider, this.userDataSourceProvider, this.dependencyProvider,
        this.trackerBindingFactory, this.contextBindingFactory, this.managerProvider, this.serviceProvider));
    this.loggingTrackerProvider = We.a.a(new TrackerFactory(this.contextProvider, this.remoteEventSourceFactory,
        this.sessionProvider, this.configProvider, this.cacheStoreProvider));
    this.clientLogProvider = We.a.a(new RepositoryFactory(this.clientProvider, this.logManagerProvider, 1));
    // The module factory takes fourteen inputs, including the module service and the logging
    // tracker. Only the logging view model factory reads it.
    this.moduleFactoryProvider = We.a.a(new AppModuleFactory(appModule, this.contextProvider,
        this.sessionProvider, this.moduleServiceProvider, this.logManagerProvider, this.trackerProvider,
        this.clientProvider, this.dialogBindingFactory, this.remoteSourceProvider, this.settingsStoreProvider,
        this.configProvider, this.loggingTrackerProvider, this.clientLogProvider, this.userManagerProvider));
    // Built before the logging factory because it is both an entry in the view model map and an
    // input to the logging view model factory.
    this.serviceStateViewModelFactory = new DataSourceProviderFactory(this.serviceProvider, 1);
    this.loggingViewModelFactory = new LoggingFactory(this.applicationProvider, this.dialogBindingFactory,
        this.sessionProvider, this.moduleFactoryProvider, this.logManagerProvider, this.loggingTrackerProvider,
        this.clientLogProvider, this.serviceStateViewModelFactory);
    this.remoteStateViewModelFactory = new DataSourceProviderFactory(this.remoteSourceProvider, 2);
    // Kept local because it reaches the map only through userSourceViewModelFactory.
    DataSourceFactory userSourceFactory = new DataSourceFactory(this.trackerProvider, this.sessionProvider,
        this.userManagerProvider, this.moduleUserSourceFactory);
    this.userSourceViewModelFactory = new We.b_2(userSourceFactory, 6);
    this.eventViewModelFactory = new DataSourceProviderFactory(this.trackerProvider, 7);
    this.accountSessionViewModelFactory = new ViewModelProviderFactory(this.trackerProvider,
        this.sessionProvider, this.userManagerProvider, 0);
    this.activityViewModelFactory = new DataSourceProviderFactory(this.trackerProvider, 5);
    this.applicationStateViewModelFactory =
        new DataSourceBindingFactory((Object) this.applicationProvider, (Bf.a) this.trackerProvider, 7);
    this.historyViewModelFactory = new DataSourceProviderFactory(this.trackerProvider, 9);
    this.accountStateViewModelFactory = new ViewModelProviderFactory(this.userManagerProvider,
        this.sessionProvider, this.trackerProvider, 2);
    this.remoteDataViewModelFactory = new DataSourceProviderFactory(this.remoteSourceProvider, 4);
    this.contextViewModelFactory = new UserFactory(4, this.contextBindingFactory, this.storageFactory,
        this.trackerBindingFactory);
    // The plain store factory is shared by the storage view model factory and the user settings
    // provider.
    this.storeFactory = new DataStoreFactory(this.storageFactory, 0);
    this.storageViewModelFactory = new We.b_2(this.storeFactory, 5);
    this.trackingViewModelFactory = new DataSourceProviderFactory(this.trackerProvider, 8);
    this.userLogViewModelFactory = new ViewModelDependencyFactory(this.defaultDataSourceProvider,
        this.userTrackerProvider, this.userDataSourceProvider, this.logManagerProvider);
    this.repositoryStateViewModelFactory = new DataSourceProviderFactory(this.repositoryProvider, 3);
    // Local tracker source, combined with the repository only for the tracked repository view
    // model.
    DataSourceProviderFactory trackerSourceFactory = new DataSourceProviderFactory(this.trackerProvider, 0);
    this.trackedRepositoryViewModelFactory =
        new DataSourceBindingFactory((Object) trackerSourceFactory, (Bf.a) this.repositoryProvider, 8);
    this.repositoryTrackerViewModelFactory =
        new RepositoryFactory(this.trackerProvider, this.repositoryProvider, 3);

    // Maps each view model class to the factory that creates it.
    We.c_2 viewModelMap = new We.c_2(0);
    // A view model class without an entry here has no factory in this map.
    viewModelMap.b(UserViewModel.class, this.userViewModelFactory);
    viewModelMap.b(UserDataViewModel.class, this.userDataViewModelFactory);
    viewModelMap.b(DataSourceViewModel.class, this.dataSourceViewModelFactory);
    viewModelMap.b(SessionViewModel.class, this.sessionViewModelFactory);
    viewModelMap.b(UserSessionViewModel.class, this.userSessionViewModelFactory);
    viewModelMap.b(RepositoryViewModel.class, this.repositoryViewModelFactory);
    viewModelMap.b(AccountViewModel.class, this.accountViewModelFactory);
    viewModelMap.b(RemoteSourceViewModel.class, this.remoteSourceViewModelFactory);
    viewModelMap.b(ApplicationViewModel.class, this.applicationViewModelFactory);
    viewModelMap.b(ServiceViewModel.class, this.serviceViewModelFactory);
    viewModelMap.b(ModuleTrackerViewModel.class, this.moduleTrackerViewModelFactory);
    viewModelMap.b(TrackerViewModel.class, this.trackerViewModelFactory);
    viewModelMap.b(DependencyViewModel.class, this.dependencyViewModelFactory);
    viewModelMap.b(LoggingViewModel.class, this.loggingViewModelFactory);
    viewModelMap.b(ServiceStateViewModel.class, this.serviceStateViewModelFactory);
    viewModelMap.b(RemoteStateViewModel.class, this.remoteStateViewModelFactory);
    viewModelMap.b(UserSourceViewModel.class, this.userSourceViewModelFactory);
    viewModelMap.b(EventViewModel.class, this.eventViewModelFactory);
    viewModelMap.b(AccountSessionViewModel.class, this.accountSessionViewModelFactory);
    viewModelMap.b(ActivityViewModel.class, this.activityViewModelFactory);
    viewModelMap.b(ApplicationStateViewModel.class, this.applicationStateViewModelFactory);
    viewModelMap.b(HistoryViewModel.class, this.historyViewModelFactory);
    viewModelMap.b(AccountStateViewModel.class, this.accountStateViewModelFactory);
    viewModelMap.b(RemoteDataViewModel.class, this.remoteDataViewModelFactory);
    viewModelMap.b(ContextViewModel.class, this.contextViewModelFactory);
    viewModelMap.b(StorageViewModel.class, this.storageViewModelFactory);
    viewModelMap.b(TrackingViewModel.class, this.trackingViewModelFactory);
    viewModelMap.b(UserLogViewModel.class, this.userLogViewModelFactory);
    viewModelMap.b(RepositoryStateViewModel.class, this.repositoryStateViewModelFactory);
    viewModelMap.b(TrackedRepositoryViewModel.class, this.trackedRepositoryViewModelFactory);
    viewModelMap.b(RepositoryTrackerViewModel.class, this.repositoryTrackerViewModelFactory);
    // Built from the map only after every entry above has been added.
    We.b_2 viewModelMapFactory = new We.b_2(viewModelMap.a);
    this.viewModelFactoryProvider = We.a.a(new We.b_2(viewModelMapFactory, 8));
    this.contextBindingProvider = We.a.a(new We.b_2(this.contextBindingFactory, 3));
    // Same class as moduleServiceProvider but with a different argument list, so it is a separate
    // provider. It reads remoteDataViewModelFactory, which must already exist.
    this.moduleSessionServiceProvider = We.a.a(new AppModuleServiceFactory(appModule, this.contextProvider,
        this.storageFactory, this.sessionProvider, this.userManagerProvider, this.trackerProvider,
        this.logManagerProvider, this.remoteDataViewModelFactory, this.configProvider,
        this.settingsStoreProvider));
    this.moduleDataSourceProvider = We.a.a(new DataSourceFactory(appModule, this.contextProvider,
        this.storageFactory, this.sessionProvider, this.configProvider));
    // Built last because it needs the session, the plain store factory and the user manager.
    this.userSettingsProvider =
        We.a.a(new UserFactory(this.sessionProvider, this.storeFactory, this.userManagerProvider));
  }

  /**
   * Returns a new ContextDataSource on each call, built from the context provider's current value.
   * The cast throws ClassCastException if that value is not a Context.
   */
  public final ContextDataSource contextDataSource() {
    return new ContextDataSource((Context) contextProvider.get());
  }

  /**
   * Creates a new use case on each call from the default data source, user data source and log
   * manager providers. The user log view model factory takes these three plus the user tracker.
   * Each cast must match what its provider yields.
   */
  public final UserDataUseCase userDataUseCase() {
    return new UserDataUseCase((DefaultDataSource) defaultDataSourceProvider.get(),
        (UserDataSource) userDataSourceProvider.get(), (LogManager) logManagerProvider.get());
  }
}
