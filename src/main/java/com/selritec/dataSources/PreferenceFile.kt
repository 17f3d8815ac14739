package com.selritec.dataSources

/** Purchases whose premium upgrade the server has not confirmed yet. */
object PreferenceFile {
    val PURCHASES = AppPrefFile("purchase_prefs", PrefScope.APPLICATION)
}
