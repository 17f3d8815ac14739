/*
 * Compares values saved from an earlier run with the current ones and reports each change to
 * Diagnostics. validateState runs three independent checks (app token, OS version and SDK
 * version), and each check runs only when its lazily built config has non-null settings. When
 * nothing is stored yet, the current value is saved without a report; when the stored value
 * differs, the new value is saved and the change is reported.
 */
package com.instabug.library.coreSDKChecks

import com.instabug.library.settings.InstabugSettingsHolder
import com.instabug.library.settings.SettingsSnapshot
import com.instabug.library.settings.SettingsStore
import features2.Features
import reporting.Diagnostics

class SdkStateValidator {
    val settings = InstabugSettingsHolder.getInstance()

     /**
      * Each config is built on its first access inside validateState and is reused on later calls.
      */
     val publisher = lazy(EventPublisherProvider(this))
     val throwablePublisher = lazy(ThrowablePublisherProvider(this))

     val disposables = lazy(DisposableProvider(this))


    fun validateState(osVersion: Int) {

        if (publisher.value.settings != null) {
            // A missing or blank stored token counts as a first run, so the current token is saved
            // without reporting a change.
            if (SettingsStore.getInstance()?.prefs?.getString(
                    "ib_app_token",
                    null
                ).isNullOrBlank()
            ) {
                SettingsStore.getInstance()?.editor?.putString(
                    "ib_app_token",
                    SettingsSnapshot.getInstance().appToken
                )?.apply()
            } else if (SettingsStore.getInstance()?.prefs?.getString("ib_app_token", null) !=
                              SettingsSnapshot.getInstance().appToken
                ) {
                SettingsStore.getInstance()?.editor?.putString(
                    "ib_app_token",
                    SettingsSnapshot.getInstance().appToken
                )?.apply()
                Diagnostics.reportChange(Features.APP_TOKEN_CHANGED)
            }
        }

        if (throwablePublisher.value.settings != null) {
            // -1 is the default when no OS version is stored. For example, stored -1 with
            // osVersion 33 only saves 33, while stored 30 with 33 saves 33 and reports
            // OS_VERSION_CHANGED.
            if ((SettingsStore.getInstance()?.prefs?.getInt(
                    "os_version",
                    -1
                ) ?: -1) == -1
            ) {
                SettingsStore.getInstance()?.editor?.putInt(
                    "os_version",
                    osVersion
                )?.apply()
            } else if ((SettingsStore.getInstance()?.prefs?.getInt(
                    "os_version",
                    -1
                ) ?: -1) != osVersion
            ) {
                SettingsStore.getInstance()?.editor?.putInt(
                    "os_version",
                    osVersion
                )?.apply()
                Diagnostics.reportChange(Features.OS_VERSION_CHANGED)
            }
        }

        if (disposables.value.settings != null) {

            // A non-null value from getSdkVersion that differs from "14.0.0" is reported as a
            // change; a null value is not reported.
            if (InstabugSettingsHolder.getSdkVersion() != null && InstabugSettingsHolder.getSdkVersion() != "14.0.0") {
                Diagnostics.reportChange(Features.SDK_VERSION_CHANGED)
            }
            // This runs whether or not a change was reported.
            InstabugSettingsHolder.persistSdkVersion()
        }

    }
}
