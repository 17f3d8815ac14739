/*
 * Holds reporting flags, modal timing gaps and the last modal time as JVM-static properties. Each
 * is backed by a settings entry from SettingPropertyFactory, so reads and writes go through that
 * delegate, and most accessors are synchronized on the object.
 */
package app.reporting

import app.settings2.SettingPropertyFactory
import app.settings2.SettingsKeys

object ReportingConfig {
    @get:JvmStatic
    @set:JvmStatic
    @get:Synchronized
    @set:Synchronized
    var proactiveReportingBEAvailability: Boolean by SettingPropertyFactory.create(SettingsKeys.PROACTIVE_REPORTING_ENABLED)

    @JvmStatic
    var shouldDropLogs: Boolean by SettingPropertyFactory.create(SettingsKeys.DROP_STATE_LOGS)

    @JvmStatic
    @get:Synchronized
    @set:Synchronized
    var modalsGapBEValue: Long by SettingPropertyFactory.create(SettingsKeys.GAP_BETWEEN_MODALS_SECONDS)

    @JvmStatic
    @get:Synchronized
    @set:Synchronized
    var detectionGapBEValue: Long by SettingPropertyFactory.create(SettingsKeys.MODAL_DELAY_AFTER_DETECTION_SECONDS)

    /**
     * Last time a modal was displayed.
     */
    @JvmStatic
    @get:Synchronized
    @set:Synchronized
    var lastModalTime: Long by SettingPropertyFactory.create(SettingsKeys.LAST_MODAL_TIME_MILLIS)

    /**
     * The bare reads run the delegated getters as soon as the object is first used, and their
     * results are discarded.
     */
    init {
        // Reads both gap values once on initialization.
        detectionGapBEValue
        modalsGapBEValue
    }

}
