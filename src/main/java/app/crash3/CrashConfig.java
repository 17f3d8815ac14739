/*
 * Holds a preference key paired with its default value, false.
 */
package app.crash3;

import kotlin.Pair;

public abstract class CrashConfig {
    public static final Pair<String, Boolean> rsaAvailability =
            new Pair<>("crashes_rsa_availability", false);
}
