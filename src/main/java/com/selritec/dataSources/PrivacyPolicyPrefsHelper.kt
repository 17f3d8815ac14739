package com.selritec.dataSources

/** The user's acceptance of the terms and privacy policy. */
object PrivacyPolicyPrefsHelper : AppPrefFile("privacy_policy_prefs", PrefScope.USER)
