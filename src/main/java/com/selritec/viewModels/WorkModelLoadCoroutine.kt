package com.selritec.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block of a new load of the view model's work (the offline panel's retry): it runs the same
 * load as at creation, which clears loadJob when it ends. The continuation is not used.
 */
fun WorkModelLoadCoroutine(viewModel: WorkModelViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.load(this)
}
