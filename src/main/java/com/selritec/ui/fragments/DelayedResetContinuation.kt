/*
 * Suspends the calling coroutine for 250 milliseconds, doing nothing else.
 */
package com.selritec.ui.fragments

import kotlinx.coroutines.delay

suspend fun delayedReset() {
    delay(250)
}
