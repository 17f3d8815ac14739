/*
 * Four boolean settings whose reads and writes go through PreferenceDelegates.delegate, each
 * property bound to its own key taken from a.
 */
package app.crashreporting

import app.prefs.PreferenceDelegates
import com.instabug.crash.a

class CrashReportingSettings : CrashReportingConfig, crashreporting.CrashConfigurationProvider {
	
	/**
	 * The value is not cached here; each access goes through the delegate.
	 */
	var isCrashReportingAvailable: Boolean by PreferenceDelegates.delegate(a.a)
	
	var isCrashMetaDataCallbackEnabled: Boolean by PreferenceDelegates.delegate(a.l)
	
	var isNonFatalReportingAvailable: Boolean by PreferenceDelegates.delegate(a.m)
	
	var isMetadataImmediateSyncAvailable: Boolean by PreferenceDelegates.delegate(a.n)
}
