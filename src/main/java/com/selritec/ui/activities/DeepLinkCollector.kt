package com.selritec.ui.activities

import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects incoming deep link intents as they come.
 */
internal suspend fun MainActivity.collectDeepLinks() {
    // Suspends while the flow emits; each published deep link is handled by MainEventCollector.
    deepLinkManager
        .deepLinkFlow
        .filterNotNull()
        .collect(MainEventCollector(this, 2))
}
