/*
 * On each resume, it runs the alternative-names fetch in a fresh flow and feeds its emissions to
 * MainEventCollector's terms-acceptance branch (kind 0).
 */
package com.selritec.ui.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selritec.viewModels.FetchAndEmitAlternativeNamesCollector
import kotlinx.coroutines.flow.flow

class ResumedStateStarter(private val activity: MainActivity) {
    suspend fun start() {
        activity.apply {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The flow is cold, so every restart by repeatOnLifecycle fetches again.
                flow { FetchAndEmitAlternativeNamesCollector(dialogViewModel.value).invoke(this) }
                    .collect(MainEventCollector(this@apply, 0))
            }
        }
    }
}
