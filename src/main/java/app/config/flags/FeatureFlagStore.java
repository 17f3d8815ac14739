package app.config.flags;

import com.instabug.library.Feature;

import core.FeatureRegistry;

/**
 * The APM module's feature flags, read from the kit's feature states (each on unless the kit's
 * configuration turned it off): a part of APM is on only while APM itself is.
 */
public class FeatureFlagStore {
    private static boolean isOn(String feature) {
        return FeatureRegistry.getInstance().getState(feature) == Feature.State.ENABLED;
    }

    public boolean isApmEnabled() {
        return isOn("APM");
    }

    /** Cross-platform UI traces. */
    public boolean isEnabled() {
        return isApmEnabled() && isOn("CP_UI_TRACES");
    }

    public boolean isUiHangTracingEnabled() {
        return isApmEnabled() && isOn("UI_TRACES");
    }

    /** Native screen loading, which goes with the screens' UI traces. */
    public boolean isUiTraceAndLoadingEnabled() {
        return isUiHangTracingEnabled() && isOn("UI_LOADING");
    }
}
