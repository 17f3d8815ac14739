/*
 * Loads pages of one user's follower or following profiles into LiveData. Construction resets the
 * state and at once asks for page 1. Each loadNextPage call sets the state to LOADING, builds a
 * request flow for the page after nextCursor, turns it into LiveData and adds that as a source of
 * the items mediator, with a ResultHandler taking its results. The request runs only while the
 * mediator has an active observer, because the converted flow starts when its LiveData becomes
 * active.
 */
package com.selritec.viewModels;

import com.selritec.viewModels.lib.LoadingState;

import java.util.ArrayList;

import analytics.CallbackObserver;
import analytics.ResultHandler;

public final class PagedListLoader {
    /**
     * 0 loads followers; any other value loads following profiles.
     */
    public final int loadMode;
    public final PaperCacheViewModel repository;
    public final int userId;

    public final androidx.lifecycle.MutableLiveData loadingStateLive;
    public final androidx.lifecycle.MediatorLiveData itemsSource;
    public final androidx.lifecycle.MutableLiveData itemsLive;
    /**
     * Read as the last page fetched: null gives page 1, and 3 gives page 4.
     */
    public Integer nextCursor;
    public final ArrayList loadedItems;

    public final androidx.lifecycle.MutableLiveData loadingState;
    public final androidx.lifecycle.MediatorLiveData items;
    public final androidx.lifecycle.MutableLiveData itemsView;

    public PagedListLoader(PaperCacheViewModel repository, int userId, int loadMode) {
        this.loadMode = loadMode;
        this.repository = repository;
        this.userId = userId;
        this.itemsSource = new androidx.lifecycle.MediatorLiveData();
        this.itemsLive = new androidx.lifecycle.MutableLiveData();
        this.loadingStateLive = new androidx.lifecycle.MutableLiveData();
        // The public names are the same objects as itemsSource, itemsLive and loadingStateLive,
        // not copies.
        this.items = this.itemsSource;
        this.itemsView = this.itemsLive;
        this.loadingState = this.loadingStateLive;
        this.loadedItems = new ArrayList<>();

        // LiveData.setValue must run on the main thread, so the loader has to be built there, and
        // loadNextPage must be called there too.
        this.loadingState.setValue(LoadingState.MORE_AVAILABLE);
        this.nextCursor = null;
        this.loadedItems.clear();
        loadNextPage();
    }

    public final void loadNextPage() {
        androidx.lifecycle.LiveData repoLiveData;
        this.loadingStateLive.setValue(LoadingState.LOADING);
        Number number = this.nextCursor;
        int nextPage = (number == null) ? 1 : (number.intValue() + 1);

        switch (this.loadMode) {
            case 0: {
                com.selritec.network.dataSources.NetworkDataSource networkDataSource = this.repository.networkDataSource;
                com.selritec.network.dataSources.FollowerProfilesFlow request = new com.selritec.network.dataSources.FollowerProfilesFlow(networkDataSource, this.userId, nextPage);
                repoLiveData = androidx.lifecycle.FlowLiveDataConversions.asLiveData(kotlinx.coroutines.flow.FlowKt.flow((kotlin.jvm.functions.Function2) request));
                break;
            }
            default: {
                com.selritec.network.dataSources.NetworkDataSource networkDataSource = this.repository.networkDataSource;
                com.selritec.network.dataSources.FollowingProfilesFlow request = new com.selritec.network.dataSources.FollowingProfilesFlow(networkDataSource, this.userId, nextPage);
                repoLiveData = androidx.lifecycle.FlowLiveDataConversions.asLiveData(kotlinx.coroutines.flow.FlowKt.flow((kotlin.jvm.functions.Function2) request));
                break;
            }
        }

        // Each call makes a new LiveData, so no source is added twice; the handler holds this
        // loader, that LiveData and the page number it requested.
        ResultHandler handleLoaded = new ResultHandler(this, repoLiveData, nextPage, 1);
        CallbackObserver observer = new CallbackObserver(2, handleLoaded);
        this.itemsSource.addSource(repoLiveData, observer);
    }
}
