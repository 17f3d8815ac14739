/*
 * Builds one of three objects from an AppContext, chosen by the typeId set at construction. 0
 * gives an AppVersionTracker, 1 gives a DeviceGuidStore and any other value gives a DebugManager.
 * Every get call fetches the context again and returns a new instance.
 */
package com.selritec.dataSources;

import com.selritec.dataSources.implementation.ProviderFactory;
import com.selritec.managers.logging.DeviceGuidStore;

public final class ServiceProviderFactory implements We.d_2 {
    public final int typeId;
    public final ProviderFactory factory;

    public ServiceProviderFactory(ProviderFactory factory, int typeId) {
        this.typeId = typeId;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.typeId) {
            case 0: {
                AppContext appContext = (AppContext) this.factory.get();
                return new AppVersionTracker(appContext);
            }
            case 1: {
                AppContext appContext = (AppContext) this.factory.get();
                return new DeviceGuidStore(appContext);
            }
            // Any typeId other than 0 or 1, including negative values, falls through to here.
            default: {
                AppContext appContext = (AppContext) this.factory.get();
                return new app.debug.DebugManager(appContext);
            }
        }
    }
}
