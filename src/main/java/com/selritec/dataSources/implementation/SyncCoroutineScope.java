/*
 * A coroutine scope backed by MainScope that starts LoadViewCountsContinuationKt.loadViewCounts
 * for a list of ids. launchSync passes the ids and this object to it in a new coroutine. The
 * results LiveData holds a LongSparseArray of Integer values.
 */
package com.selritec.dataSources.implementation;

import android.util.LongSparseArray;

import androidx.lifecycle.MutableLiveData;

import com.selritec.network.dataSources.NetworkDataSource;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class SyncCoroutineScope implements CoroutineScope {
    public final NetworkDataSource networkDataSource;
    /**
     * MainScope provides a SupervisorJob on Dispatchers.Main, so coroutines launched here start on
     * the main thread and one child's failure does not cancel the others.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public final MutableLiveData<LongSparseArray<Integer>> results = new MutableLiveData<>();

    public SyncCoroutineScope(NetworkDataSource networkDataSource) {
        this.networkDataSource = networkDataSource;
    }

    public final void launchSync(List<Long> idsToSync) {
        // An empty list launches nothing; a null list throws NullPointerException on the isEmpty
        // call.
        if (!idsToSync.isEmpty()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> LoadViewCountsContinuationKt.loadViewCounts(this, idsToSync, continuation));
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
