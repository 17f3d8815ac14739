/*
 * Prefers the local test entity and falls back to the remote one.
 */
package com.selritec.dataSources

import app.config.db.ABTestEntity

suspend fun firstNonNullCombiner(local: ABTestEntity?, remote: ABTestEntity?): ABTestEntity? {
    return local ?: remote
}
