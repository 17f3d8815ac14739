package com.instabug.library.core.plugin

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** The kit's modules, registered when the kit is built; [a_3] guards reads of the whole list. */
object e {
    @JvmField
    val a_3 = Any()

    @JvmField
    val b = CopyOnWriteArrayList<Plugin>()

    @JvmStatic
    fun register(plugin: Plugin) {
        synchronized(a_3) { if (b.none { it.javaClass == plugin.javaClass }) b.add(plugin) }
    }

    /** Whether modules are registered for [apiName] to use; logs the call that found none. */
    @JvmStatic
    fun c(apiName: String): Boolean {
        if (b.isEmpty()) Log.w("IBG-Core", "$apiName: the kit's modules are not loaded yet")
        return b.isNotEmpty()
    }

    /** The registered module of [type], or null. */
    @JvmStatic
    fun <T> a(type: Class<T>): T? = b.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

    @JvmStatic
    fun f(): List<Plugin> = ArrayList(b)

    /** Whether a module shows a screen of its own now. */
    @JvmStatic
    fun g(): Boolean = b.any { it.isForegroundBusy() }

    /** The same, read under the modules' lock. */
    @JvmStatic
    fun e(): Boolean = synchronized(a_3) { b.any { it.isForegroundBusy() } }
}
