/*
 * Groups three settings stored through InstabugPrefs and exposes each one as a mutable delegated
 * property: two Boolean flags that default to false and a Long interval that defaults to 10000.
 */
package app.providers3

import app.instabug.InstabugPrefs

object RatingPreferences {

    private val ratingDialogDetection = InstabugPrefs.createPreference(false, "rating_dialog_detection")

    var isEnabled by ratingDialogDetection

    private val customStoreRateApiEnabled = InstabugPrefs.createPreference(false, "custom_store_rate_api_enabled")

    var isCustomStoreRateApiEnabled by customStoreRateApiEnabled

    private val allowedIntervalBeforeRedirectionPreference = InstabugPrefs.createPreference(10000L, "allowed_interval_before_redirection")

    var allowedIntervalBeforeRedirection by allowedIntervalBeforeRedirectionPreference
}
