package com.instabug.commons

import android.content.Context
import features2.ToolManager2

/** One of the crash features as the kit's lifecycle drives it: built, started, woken, slept, stopped, told of core events. */
interface FeatureLifecycleDelegate {
    fun init(context: Context)

    fun start(context: Context)

    fun wake()

    fun sleep()

    fun stop()

    fun handleSdkCoreEvent(sdkCoreEvent: ToolManager2)
}
