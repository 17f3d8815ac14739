/*
 * Provides a per-install identifier: the GUID stored in the device preferences, or a new random
 * UUID saved there on first use.
 */
package com.selritec.managers.logging

import androidx.core.content.edit
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PrefsKind
import com.selritec.dataSources.implementation.SharedPrefsStore
import java.util.UUID

class DeviceGuidStore(appPrefs: AppContext) {
	val guid: String

	init {
		val prefs = (appPrefs as SharedPrefsStore).getPrefs(PrefsKind.DEVICE)
		// A missing key reads as null, which triggers creation.
		guid = prefs.getString("GUID", null) ?: run {
			val newGuid = UUID.randomUUID().toString()
			prefs.edit {
				putString("GUID", newGuid)
			}
			newGuid
		}
	}
}
