package com.selritec.dataSources

/**
 * The logger that NetworkErrorLogger.DEFAULT hands out; it logs through the shared logError.
 */
class DefaultNetworkErrorLogger : NetworkErrorLogger()
