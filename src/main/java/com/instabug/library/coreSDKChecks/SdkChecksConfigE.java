/*
 * Holds one InstabugSettingsHolder, set at construction in a public final field, with no behaviour
 * of its own.
 */
package com.instabug.library.coreSDKChecks;

import com.instabug.library.settings.InstabugSettingsHolder;

public final class SdkChecksConfigE {
    public final InstabugSettingsHolder settings;

    public SdkChecksConfigE(InstabugSettingsHolder settings) {
        this.settings = settings;
    }
}
