/*
 * Dependency-injection provider that builds one of five objects on each get() call, chosen by
 * index, from the values of the two providers it was given. Each branch casts those two values to
 * its constructor's parameter types, so the providers must be passed in the order that branch
 * expects.
 */
package com.selritec.dataSources

import android.content.Context
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.managers.DeepLinkHandler
import com.selritec.managers.SessionObserver
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.NetworkManager2
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.viewModels.RelatedWorksViewModel
import com.selritec.viewModels.ResearchInterestViewModel2
import connectivity.ConnectivityMonitor
import app.deeplink.DebugLogger
import app.di.AppModule

/***** DI Factories *****/
class ProviderFactory(
    private val param0: Bf.a<*>,
    private val param1: Bf.a<*>,
    private val index: Int
) : We.d_2<Any>{

    /**
     * Fixes the index at 4, so get() takes the else branch and builds a ConnectivityMonitor.
     */
    constructor(module: AppModule, param0: Bf.a<*>, param1: Bf.a<*>) : this(param0, param1, 4)

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // Every call builds a new instance, since nothing is cached here. Any index outside 0 to
        // 3, negative ones included, reaches the else branch, and a provider whose value has the
        // wrong type throws ClassCastException.
        return when (index){
            0 -> ResearchInterestRepository(param0.get() as NetworkDataSource, param1.get() as SessionObserver)
            1 -> DeepLinkHandler(param0.get() as NetworkManager2, param1.get() as LoggingCallbacks)
            2 -> RelatedWorksViewModel(param0.get() as SyncCoroutineScope, param1.get() as NetworkDataSource)
            3 -> {
                val networkDataSource = param0.get() as NetworkDataSource
                val repository = param1.get() as ResearchInterestRepository
                ResearchInterestViewModel2(networkDataSource,repository)
            }
            else -> ConnectivityMonitor(param0.get() as Context, param1.get() as DebugLogger)
        }
    }
}
