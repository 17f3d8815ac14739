/*
 * Returns AppLaunchIdStore's lazily held launch id; the given cache must be AppLaunchIdStore,
 * otherwise invoke throws ClassCastException.
 */
package com.instabug.apm.appflow.handler

import sdkcore.AppLaunchIdStore
import sdkcore.TextSearchListener

/**
 * Supplies the app launch id.
 */
class AppLaunchIdSupplier(private val cache: TextSearchListener) : () -> String {
    override fun invoke(): String {
        cache as AppLaunchIdStore
        return AppLaunchIdStore.appLaunchIdLazy.value
    }
}
