/*
 * Builds one dependency per kind code from the value of an upstream provider. Kinds 0 to 4 wrap
 * that value in a prefs store, a view model or a sync scope. Kind 5 creates the config API from
 * Retrofit, and any other kind builds Retrofit from a network manager's cache and interceptor.
 */
package com.selritec.dataSources.implementation

import android.content.Context
import com.selritec.dataSources.ResearchInterestRepository
import com.selritec.dataSources.WorkDataSource
import com.selritec.network.NetworkManager2
import com.selritec.network.NetworkConfig
import com.selritec.network.NetworkModule
import com.selritec.network.api.AcademiaConfigApi
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.viewModels.CollectionViewModel2
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.WorkModelViewModel2
import We.d_2 as Provider
import retrofit2.Retrofit

class ProviderFactory(
      private val delegate: Provider<*>,
      private val kind: Int,
) : Provider<Any> {
  /**
   * The first argument is ignored; this constructor only forwards delegate and kind.
   */
  constructor(unused: Any?, delegate: Provider<*>, kind: Int) : this(delegate, kind)

  /**
   * Casts the delegate's value to the type its kind expects, so a delegate paired with the wrong
   * kind throws ClassCastException.
   */
  override fun get(): Any {
    return when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as Context
        SharedPrefsStore(p0)
      }

      1 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as WorkDataSource
        CollectionViewModel2(p0)
      }

      2 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as ResearchInterestRepository
        ResearchInterestViewModel(p0)
      }

      3 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as WorkRepository
        WorkModelViewModel2(p0)
      }

      4 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as NetworkDataSource
        SyncCoroutineScope(p0)
      }

      5 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as Retrofit
        // checkNotNull throws IllegalStateException if create returns null.
        checkNotNull(p0.create(AcademiaConfigApi::class.java))
      }

      else -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = delegate.get() as NetworkManager2
        NetworkModule.createRetrofit(NetworkModule.createHttpClient(p0.cache, p0.interceptor))
      }
    }
  }
}
