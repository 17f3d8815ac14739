package com.selritec.dataSources

/**
 * The default that the object graph hands to ABTestRepository as its available-test factory (see
 * [DataSourceDefaults]); the repository keeps no reference to it.
 */
class ConnectionMonitor
