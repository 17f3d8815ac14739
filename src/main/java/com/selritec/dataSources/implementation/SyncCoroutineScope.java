package com.selritec.dataSources.implementation;

import com.selritec.network.dataSources.NetworkDataSource;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine scope whose context comes from the scope field built at construction, so work launched
 * here shares that context.
 */
public final class SyncCoroutineScope implements CoroutineScope {
    public final NetworkDataSource apiService;
    public final kotlinx.coroutines.internal.e scope = kotlinx.coroutines.K_2.d();
    public final androidx.lifecycle.W_2 liveData = new androidx.lifecycle.W_2();

    public SyncCoroutineScope(NetworkDataSource networkDataSource) {
        this.apiService = networkDataSource;
    }

    public final void launchSync(ArrayList idsToSync) {
        // An empty list launches nothing.
        if (!idsToSync.isEmpty()) {
            kotlinx.coroutines.K_2.w(this, null, null, new LoadViewCountsContinuation(this, idsToSync, null), 3);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.b;
    }
}
