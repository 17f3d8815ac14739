/*
 * Defines preference keys, each as a kotlin Pair of a key string and its default value, all built
 * once in the static initialiser. The Pair type parameter fixes the value kind each key holds:
 * Boolean, String or Long.
 */
package app.settings2;

import kotlin.Pair;

import java.util.concurrent.TimeUnit;

public abstract class SettingsKeys {
   public static final Pair<String, Boolean> BUGS_RSA_AVAILABILITY;
   public static final Pair<String, String> BUGS_LAST_FETCHED_LOCALE;
   public static final Pair<String, Boolean> PROACTIVE_REPORTING_ENABLED;
   public static final Pair<String, Boolean> DROP_STATE_LOGS;
   public static final Pair<String, Long> GAP_BETWEEN_MODALS_SECONDS;
   public static final Pair<String, Long> MODAL_DELAY_AFTER_DETECTION_SECONDS;
   public static final Pair<String, Long> LAST_MODAL_TIME_MILLIS;

   static {
      Boolean enabledByDefault;
      // enabledByDefault is assigned TRUE inside this expression and reused for the next two
      // flags, so all three Boolean keys default to true.
      BUGS_RSA_AVAILABILITY = new Pair<>("bugs_rsa_availability", enabledByDefault = Boolean.TRUE);
      BUGS_LAST_FETCHED_LOCALE = new Pair<>("bugs_last_fetched_locale", "");
      PROACTIVE_REPORTING_ENABLED = new Pair<>("proactive_reporting_enabled", enabledByDefault);
      DROP_STATE_LOGS = new Pair<>("drop_state_logs", enabledByDefault);
      // TimeUnit converts 24 hours to 24 × 3600 = 86400 seconds.
      GAP_BETWEEN_MODALS_SECONDS = new Pair<>("gap_between_modals_seconds", TimeUnit.HOURS.toSeconds(24L));
      MODAL_DELAY_AFTER_DETECTION_SECONDS = new Pair<>("modal_delay_after_detection_seconds", 2L);
      LAST_MODAL_TIME_MILLIS = new Pair<>("last_modal_time_millis", 0L);
   }
}
