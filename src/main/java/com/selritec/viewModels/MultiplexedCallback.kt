/*
 * Adapts one target object to two callback roles. As a Retrofit converter, it delegates to the
 * target when the target is itself a converter. As a string callback, it launches a search-query
 * coroutine in the view model's scope when the target is a SearchViewModel. The no-argument
 * constructor targets the SDK's access-token shared preferences with type 20.
 */
package com.selritec.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import com.facebook.FacebookSdk as SdkEnvironment
import java.io.IOException
import java.util.Optional
import com.selritec.viewModels.ExploreQueryEmitter as SearchQueryCoroutine
import com.selritec.viewModels.SearchViewModel as LibrarySearchViewModel

/**
 * One callback object serving many listener roles; [type] selects the behaviour and [target]
 * is the object it acts on.
 */
class MultiplexedCallback(val target: Any, val type: Int) : StringCallback,
    Converter<ResponseBody, Optional<Any>> {

    constructor() : this(
        SdkEnvironment.getApplicationContext()
            .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE),
        20
    )

    private fun clearHandlers() {
    }

    private fun releaseHandlers() {
    }

    private fun handleReadError(iOException: IOException) {
    }

    private fun handleWriteError(iOException: IOException) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): Optional<Any> {
        // A target that is not a converter yields an empty Optional instead of an error, and a
        // null conversion result also becomes empty.
        val converter = target as? Converter<ResponseBody, Any> ?: return Optional.empty()
        return Optional.ofNullable(converter.convert(value))
    }

    /** The search field's query (type 0, SearchViewModel.clearCallback). */
    override fun onValueChanged(newValue: String) = onSearchQuery(newValue)

    fun onSearchQuery(query: String) {
        // Queries for any other target are dropped.
        val viewModel = target as? LibrarySearchViewModel ?: return
        viewModel.viewModelScope.launch { SearchQueryCoroutine(viewModel, query).run() }
    }
}
