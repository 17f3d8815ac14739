/*
 * Creates a new SessionFileCacheDirectory around the common session cache directory on each call.
 */
package com.instabug.bganr

import commons.CommonsLocator

internal object SessionsCacheFactory : () -> SessionFileCacheDirectory {
    override fun invoke() = SessionFileCacheDirectory(CommonsLocator.sessionCacheDirectory())
}
