/*
 * Supplies a newly constructed object on every get() call. It pulls each constructor argument from
 * the stored providers and casts it to the type that slot holds in the current variant. The
 * constructor used fixes the variant for the object's lifetime. Its parameter types, not the field
 * names, decide which provider feeds which argument. A provider holding the wrong type fails in
 * get() with ClassCastException, not at construction.
 */
package com.selritec.managers.logging;

import android.app.Application;
import android.content.Context;

import app.deeplink.DebugLogger;

import com.selritec.dataSources.AppContext;
import com.selritec.dataSources.DataSourceFactory;
import com.selritec.dataSources.ViewModelFactory;
import com.selritec.managers.AccountsUpdateListener;
import com.selritec.managers.DeepLinkHandler;
import com.selritec.managers.SessionObserver;
import com.selritec.network.NetworkManager2;
import com.selritec.network.dataSources.NetworkExecutorHolder;
import com.selritec.network.dataSources.NoAuthDataSource;
import com.selritec.viewModels.AbTestViewModel;
import com.selritec.viewModels.LoginViewModel;

import connectivity.ConnectivityMonitor;

/**
 * One provider class with two products chosen by variant: 0 builds EventLogger and 1 builds
 * LoginViewModel. The field names do not describe what each slot yields. For example, in variant
 * 1 contextProvider supplies a SessionObserver and loggerProvider supplies LoggingCallbacks.
 */
public final class ServiceFactory implements We.d_2 {
    /**
     * Fixed by the constructor chosen: 1 by the one taking a ViewModelFactory, 0 by the one taking
     * a DataSourceFactory.
     */
    public final int variant;
    public final Bf.a applicationProvider;
    public final Bf.a contextProvider;
    public final Bf.a loggerProvider;
    /**
     * Typed We.d_2 rather than Bf.a. It yields a ConnectivityMonitor in variant 0 and an
     * AccountsUpdateListener in variant 1.
     */
    public final We.d_2 managerProvider;
    /**
     * Holds a ViewModelFactory in variant 1 and a DataSourceFactory in variant 0. get() casts it
     * back to the matching type before calling its get().
     */
    public final We.d_2 dataSourceProvider;
    public final Bf.a networkClientProvider;
    public final Bf.a settingsProvider;
    /**
     * Holds a We.b_2 in variant 1 and a ProviderFactory in variant 0, each cast back in get().
     */
    public final We.d_2 userDataSourceProvider;

    /**
     * Builds variant 1. Each parameter goes to the same-named field, so networkClientProvider must
     * supply a LoginEventRecorder and settingsProvider a DeepLinkHandler for get() to succeed.
     */
    public ServiceFactory(We.b_2 applicationProvider, We.b_2 userDataSourceProvider, Bf.a contextProvider, We.d_2 managerProvider, Bf.a loggerProvider, Bf.a networkClientProvider, Bf.a settingsProvider, ViewModelFactory dataSourceProvider) {
        this.variant = 1;
        this.applicationProvider = applicationProvider;
        this.userDataSourceProvider = userDataSourceProvider;
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
        this.loggerProvider = loggerProvider;
        this.networkClientProvider = networkClientProvider;
        this.settingsProvider = settingsProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * Builds variant 0. Here loggerProvider must supply a SessionObserver, networkClientProvider a
     * NetworkManager2, settingsProvider a DeviceGuidStore and applicationProvider a DebugLogger,
     * matching the casts in get().
     */
    public ServiceFactory(Bf.a contextProvider, com.selritec.dataSources.implementation.ProviderFactory userDataSourceProvider, We.d_2 managerProvider, Bf.a loggerProvider, Bf.a networkClientProvider, DataSourceFactory dataSourceProvider, Bf.a settingsProvider, Bf.a applicationProvider) {
        this.variant = 0;
        this.contextProvider = contextProvider;
        this.userDataSourceProvider = userDataSourceProvider;
        this.managerProvider = managerProvider;
        this.loggerProvider = loggerProvider;
        this.networkClientProvider = networkClientProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Providers are read in the order of EventLogger's parameters. Every get() reads
                // them again, so two calls give two separate EventLogger instances.
                Context context = (Context) this.contextProvider.get();
                AppContext appContext = (AppContext) ((com.selritec.dataSources.implementation.ProviderFactory) this.userDataSourceProvider).get();
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.managerProvider.get();
                SessionObserver sessionObserver = (SessionObserver) this.loggerProvider.get();
                NetworkManager2 networkManager2 = (NetworkManager2) this.networkClientProvider.get();
                NetworkExecutorHolder networkExecutorHolder = (NetworkExecutorHolder) ((DataSourceFactory) this.dataSourceProvider).get();
                DeviceGuidStore deviceGuidStore = (DeviceGuidStore) this.settingsProvider.get();
                return new EventLogger(context, appContext, connectivityMonitor, sessionObserver, networkManager2, networkExecutorHolder, deviceGuidStore, (DebugLogger) this.applicationProvider.get());
            default:
                // The Application is read from the We.b_2 field b directly instead of through
                // get(). This needs applicationProvider to be a We.b_2, which the variant 1
                // constructor's parameter type ensures.
                Application application = (Application) ((We.b_2) this.applicationProvider).b;
                NoAuthDataSource noAuthDataSource = (NoAuthDataSource) ((We.b_2) this.userDataSourceProvider).get();
                SessionObserver sessionObserver2 = (SessionObserver) this.contextProvider.get();
                AccountsUpdateListener accountsUpdateListener = (AccountsUpdateListener) this.managerProvider.get();
                LoggingCallbacks loggingCallbacks = (LoggingCallbacks) this.loggerProvider.get();
                LoginEventRecorder loginEventRecorder = (LoginEventRecorder) this.networkClientProvider.get();
                DeepLinkHandler deepLinkHandler = (DeepLinkHandler) this.settingsProvider.get();
                AbTestViewModel abTestViewModel = (AbTestViewModel) ((ViewModelFactory) this.dataSourceProvider).get();
                return new LoginViewModel(application, noAuthDataSource, sessionObserver2, accountsUpdateListener, loggingCallbacks, loginEventRecorder, deepLinkHandler, abTestViewModel);
        }
    }
}
