/*
 * Suspends the calling coroutine for 250 milliseconds, with no other effect.
 */
package com.selritec.ui.fragments

import kotlinx.coroutines.delay

suspend fun postDelay() {
    delay(250L)
}
