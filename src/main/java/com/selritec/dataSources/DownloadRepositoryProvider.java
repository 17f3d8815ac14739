/*
 * Builds an ABTestRepository on request. get asks each of the six held providers for its value and
 * casts it to the type the repository constructor takes. It passes those values, plus a newly
 * built timing.AccountParams, into that constructor. Nothing is cached, so each get call returns a
 * new repository with a new AccountParams, and the providers are queried in the same order every
 * time, with clientProvider last.
 */
package com.selritec.dataSources;

import com.selritec.dataSources.config.ConfigDatabase;
import com.selritec.managers.SessionObserver;
import com.selritec.managers.logging.DeviceGuidStore;
import com.selritec.network.dataSources.DataSourceHub;

public final class DownloadRepositoryProvider implements We.d_2 {
    public final ViewModelFactory configDatabaseProvider;
    public final DataSourceFactory networkDataSourceProvider;
    public final Bf.a loggingManagerProvider;
    public final Bf.a dataManagerProvider;
    public final We.d_2 connectionMonitorProvider;
    public final Bf.a clientProvider;

    /**
     * Only stores the providers; none of them is queried until get runs.
     */
    public DownloadRepositoryProvider(ViewModelFactory configDatabaseProvider, DataSourceFactory networkDataSourceProvider, Bf.a loggingManagerProvider, Bf.a dataManagerProvider, We.d_2 connectionMonitorProvider, Bf.a clientProvider) {
        this.configDatabaseProvider = configDatabaseProvider;
        this.networkDataSourceProvider = networkDataSourceProvider;
        this.loggingManagerProvider = loggingManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.connectionMonitorProvider = connectionMonitorProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a provider returns an object of another type, and
        // nothing checks for this first.
        ConfigDatabase db = (ConfigDatabase) this.configDatabaseProvider.get();
        DataSourceHub network = (DataSourceHub) this.networkDataSourceProvider.get();
        DeviceGuidStore guidStore = (DeviceGuidStore) this.loggingManagerProvider.get();
        SessionObserver auth = (SessionObserver) this.dataManagerProvider.get();
        ConnectionMonitor cm = (ConnectionMonitor) this.connectionMonitorProvider.get();
        // A new clock is made on every call; no provider supplies it.
        timing.AccountParams params = new timing.AccountParams();
        app.deeplink.DebugLogger client = (app.deeplink.DebugLogger) this.clientProvider.get();
        return new ABTestRepository(db, network, guidStore, auth, cm, params, client);
    }
}
