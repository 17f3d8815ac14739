/*
 * Supplies a new no-argument CrashReportingSettings on each call, so callers never share one
 * instance.
 */
package app.factories

import app.crashreporting.CrashReportingSettings

object PrimaryInstanceFactory : Function0<CrashReportingSettings> {
    override fun invoke(): CrashReportingSettings {
        return CrashReportingSettings()
    }
}
