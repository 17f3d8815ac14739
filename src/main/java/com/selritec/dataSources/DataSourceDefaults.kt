package com.selritec.dataSources

/** The graph's defaults singleton: provides the [ConnectionMonitor] that ABTestRepository takes. */
object DataSourceDefaults : We.d_2<ConnectionMonitor> {
    private val monitor = ConnectionMonitor()

    override fun get(): ConnectionMonitor = monitor
}
