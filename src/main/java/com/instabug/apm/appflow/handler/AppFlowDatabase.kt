/*
 * Gives app flow code the database from ApmLogStore and reports failures to both InstabugLog and
 * InstabugLogger under a shared prefix.
 */
package com.instabug.apm.appflow.handler

import apmlogging.InstabugLog
import toolbar.MigrationStepV14
import apmsqlite.DatabaseHelper
import apmstore.ApmLogStore
import app.mapper.TraceJsonMapper
import app.welsaria.InstabugLogger

class AppFlowDatabase(
    val databaseManager: ApmLogStore,
    trace: InstabugLog,
    traceJsonMapper: TraceJsonMapper,
    marker: TraceJsonMapper,
    val logger: MigrationStepV14,
) {

    fun openDatabase(): DatabaseHelper = databaseManager.openDatabase()

    fun logError(message: String, throwable: Throwable) {
        // For message "x" this yields "APM app flow database error : x".
        val errorMessage = "$TAG $TAG_ERROR : $message"
        InstabugLog.logError(errorMessage, throwable)
        InstabugLogger.log(0, errorMessage, throwable)
    }

    private companion object {
        const val TAG = "APM app flow database"
        const val TAG_ERROR = "error"
    }
}
