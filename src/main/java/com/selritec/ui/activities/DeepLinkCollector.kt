package com.selritec.ui.activities

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects incoming deep link intents as they come.
 */
internal suspend fun MainActivity.collectDeepLinks() {
    // Suspends while the flow emits; each intent, possibly null, goes to processDeepLinkIntent.
    deepLinkManager
        .deepLinkFlow
        .collect(FlowCollector { intent: Intent? -> processDeepLinkIntent(intent) })
}
