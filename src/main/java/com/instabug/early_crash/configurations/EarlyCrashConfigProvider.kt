/*
 * Holds the early-crash configuration store together with the crash configuration provider.
 */
package com.instabug.early_crash.configurations

import crashreporting.CrashConfigurationProvider

class EarlyCrashConfigProvider(
    val store: EarlyCrashConfigurations, val crashConfigurationProvider: CrashConfigurationProvider
)
