package com.selritec.dataSources

/** When each in-app popup (such as the rate-the-app prompt) was last shown, kept for the install. */
object PopupStorageKey : AppPrefFile("popup_prefs", PrefScope.APPLICATION)
