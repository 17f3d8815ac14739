/*
 * Serves as a callback for two view models, chosen by kind. Kind 0 takes a DataError and drops the
 * FollowViewModel's cached feed for itemId. Any other kind takes a Boolean; when it is true, it
 * runs CollectUserCoroutine for the UserSessionViewModel on the IO dispatcher, and it returns the
 * Boolean unchanged.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selritec.dataSources.DataError
import kotlinx.coroutines.launch

class ItemRemovalOrToggleHandler(
    private val owner: ViewModel,
    private val itemId: Int,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        return when (kind) {
            0 -> {
                val error = input as DataError
                (owner as FollowViewModel).feedsById.remove(itemId)
                Unit
            }
            else -> {
                val loggedIn = input as Boolean
                val viewModel = owner as UserSessionViewModel
                if (loggedIn) {
                    // viewModelScope cancels this work when the view model is cleared.
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        CollectUserCoroutine(viewModel, itemId).run()
                    }
                }
                loggedIn
            }
        }
    }
}
