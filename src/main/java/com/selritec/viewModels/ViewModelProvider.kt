/*
 * Builds one of two objects from four injected providers. The constructor that is called fixes
 * kind, which chooses the product. get then reads the providers in slot order and casts each one
 * to the type that product needs. The meaning of each slot therefore depends on kind, so providers
 * must be passed in the order get expects.
 */
package com.selritec.viewModels

import android.content.Context
import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks
import app.di.AppModule
import com.selritec.network.dataSources.NetworkDataSource
import javax.inject.Provider

/** Builds a [LibraryViewModel] (kind 0) or a [CollectionRepository] (kind 1). */
class ViewModelProvider : We.d_2<Any> {
    /**
     * 0 selects LibraryViewModel; any other value, here only 1, selects CollectionRepository.
     */
    val kind: Int
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>
    val thirdProvider: Provider<*>
    val fourthProvider: Provider<*>

    constructor(
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>
    ) {
        // kind 0 expects providers of WorkRepository, DataSourceMarker, DocumentStore and
        // LoggingCallbacks, in that order.
        this.kind = 0
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
    }

    constructor(
        module: AppModule,
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>
    ) {
        // kind 1 expects providers of Context, WorkRepository, DocumentStore and
        // NetworkDataSource, in that order.
        this.kind = 1
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
    }

    /**
     * Each call asks every provider for a value and constructs a new object. A provider of the
     * wrong type fails here with ClassCastException, not when the constructor runs.
     */
    override fun get(): Any {
        when (kind) {
            0 -> {
                val workModelSource = firstProvider.get() as WorkRepository
                val libraryRepository = secondProvider.get() as DataSourceMarker
                val documentStore = thirdProvider.get() as DocumentStore
                val eventRecorder = fourthProvider.get() as LoggingCallbacks
                return LibraryViewModel(workModelSource, libraryRepository, documentStore, eventRecorder)
            }
            else -> {
                val context = firstProvider.get() as Context
                val workModelSource = secondProvider.get() as WorkRepository
                val documentStore = thirdProvider.get() as DocumentStore
                val networkDataSource = fourthProvider.get() as NetworkDataSource
                return CollectionRepository(context, workModelSource, documentStore, networkDataSource)
            }
        }
    }
}
