package app.crash3;

import app.common.Pair2;

public abstract class CrashConfig {
    /**
     * The key name is paired with false as its default value.
     */
    public static final Pair2<String, Boolean> rsaAvailability =
            new Pair2<>("crashes_rsa_availability", false);
}
