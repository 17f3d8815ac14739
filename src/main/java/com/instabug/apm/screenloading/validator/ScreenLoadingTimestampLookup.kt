/*
 * Returns the processor's timestamp for a key, or null when the map or the key is missing.
 */
package com.instabug.apm.screenloading.validator

import screentraces.TraceMetric

class ScreenLoadingTimestampLookup(private val processor: TraceMetric) : (String) -> Long? {
    override fun invoke(key: String): Long? = processor.timestamps?.get(key)
}
