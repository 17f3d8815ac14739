/*
 * Builds one of three objects each time get() is called, chosen by which constructor created the
 * instance: a LoginEventRecorder, a NetworkDataSource or a LibraryEntryStore. Each constructor
 * fixes kind and stores five dependencies in the same five fields. get() then reads those fields
 * in a fixed order and casts each result to the parameter type that object needs. Since kind is
 * never reassigned, one instance always builds the same type. Every get() call constructs a fresh
 * object.
 */
package com.selritec.managers.logging

import android.content.Context
import app.debug.DebugManager
import app.deeplink.DebugLogger
import app.di.AppModule
import com.selritec.dataSources.DataSourceFactory
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.ViewModelFactory
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.managers.SessionObserver
import com.selritec.network.NetworkManager2
import com.selritec.network.api.AcademiaApi
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.NetworkExecutorHolder

internal class LoggingFactory : We.d_2<Any> {
    // Selects which object get() builds; set by the constructor used
    private val kind: Int
    private val firstProvider: Bf.a<*>
    private val secondProvider: Bf.a<*>
    private val thirdProvider: Bf.a<*>
    private val fourthProvider: Bf.a<*>
    /**
     * Typed as We.d_2<*> so that it can hold a DataSourceFactory, a ViewModelFactory or any other
     * We.d_2, depending on the constructor used.
     */
    private val delegateProvider: We.d_2<*>

    /**
     * kind 0: the result of delegateProvider.get() becomes the recorder's NetworkExecutorHolder.
     */
    constructor(
        firstProvider: Bf.a<*>,
        delegateProvider: DataSourceFactory,
        secondProvider: Bf.a<*>,
        thirdProvider: Bf.a<*>,
        fourthProvider: Bf.a<*>
    ) {
        kind = 0
        this.firstProvider = firstProvider
        this.delegateProvider = delegateProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
    }

    /**
     * kind 1: unlike the other two constructors, delegateProvider comes last here, and its result
     * becomes the AcademiaApi argument.
     */
    constructor(
        firstProvider: Bf.a<*>,
        secondProvider: Bf.a<*>,
        thirdProvider: Bf.a<*>,
        fourthProvider: Bf.a<*>,
        delegateProvider: ViewModelFactory
    ) {
        kind = 1
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.delegateProvider = delegateProvider
    }

    // The module instance is not kept; the store is built directly in get()
    constructor(
        module: AppModule,
        firstProvider: Bf.a<*>,
        delegateProvider: We.d_2<*>,
        secondProvider: Bf.a<*>,
        thirdProvider: Bf.a<*>,
        fourthProvider: Bf.a<*>
    ) {
        kind = 2
        this.firstProvider = firstProvider
        this.delegateProvider = delegateProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
    }

    /**
     * The same field means different things for each kind; for example, firstProvider is cast to
     * Context for kinds 0 and 2 but to DebugLogger for kind 1. A field that yields any other type
     * makes its cast throw ClassCastException.
     */
    override fun get(): Any =
        when (kind) {
            0 -> LoginEventRecorder(
                context = firstProvider.get() as Context,
                loggingDataSource = delegateProvider.get() as NetworkExecutorHolder,
                sessionStore = secondProvider.get() as SessionObserver,
                debugLogger = thirdProvider.get() as DebugLogger,
                appDeviceGuid = fourthProvider.get() as DeviceGuidStore
            )
            // Every kind other than 0 and 1 falls to the else branch, and the third constructor
            // sets kind to 2.
            1 -> NetworkDataSource(
                firstProvider.get() as DebugLogger,
                secondProvider.get() as SessionObserver,
                thirdProvider.get() as DebugManager,
                fourthProvider.get() as NetworkManager2,
                delegateProvider.get() as AcademiaApi
            )
            else -> LibraryEntryStore(
                firstProvider.get() as Context,
                delegateProvider.get() as DocumentStore,
                secondProvider.get() as NetworkDataSource,
                thirdProvider.get() as EventLogger,
                fourthProvider.get() as DebugLogger
            )
        }
}
