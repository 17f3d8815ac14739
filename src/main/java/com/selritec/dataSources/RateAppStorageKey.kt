package com.selritec.dataSources

/** The app's start count ("APP_START_COUNT") that the rate-the-app prompt waits on, kept for the install. */
object RateAppStorageKey : AppPrefFile("rate_app_prefs", PrefScope.APPLICATION)
