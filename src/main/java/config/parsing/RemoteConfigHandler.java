/*
 * Reads the "traces" section of a remote configuration response into six preference fields of a
 * VelreTiaConfig held in config, and clears them all when the section is absent or turns the
 * feature off. onResponse checks for the section and hands it to parseTraces. parseTraces stores
 * the enabled flag first, then either clears everything through onError or stores five more
 * settings, each with its own default. Anything thrown along the way is caught, wrapped as a
 * failed result and logged.
 */
package config.parsing;

import Cf.l_2;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.reflect.KProperty;

import app.welsaria.InstabugLogger;

import app.config.flags.FlagListener;

import velretia.VelreTiaConfig;

import app.provider.ServiceProvider;

import apmlogging.InstabugLog;

import org.json.JSONObject;

import messages.ErrorMessages;

/**
 * Parses a remote configuration response and stores the settings of one feature.
 * <ul>
 * <li>{@code kind=0} — Compose spans configuration</li>
 * <li>{@code kind=1} — WebViews configuration</li>
 * <li>any other kind — App flows configuration</li>
 * </ul>
 * When a feature is disabled or its section is missing, its stored settings are cleared.
 */
public final class RemoteConfigHandler implements FlagListener {

    /**
     * Both switches have only a default branch, so every kind value takes the same path.
     */
    public final int kind;

    /**
     * Must be a VelreTiaConfig, because every path casts it before use.
     */
    public final Object config;

    public RemoteConfigHandler(Object config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final void onError() {
        switch (this.kind) {
            default:
                VelreTiaConfig velreTia = (VelreTiaConfig) this.config;
                // This also clears featureEnabledPref, so the false flag that parseTraces stores
                // just before calling here is removed again.
                velreTia.featureEnabledPref.clear();
                velreTia.attributesEnabledPref.clear();
                velreTia.requestLimitPref.clear();
                velreTia.storeLimitPref.clear();
                velreTia.attributesStoreLimitPref.clear();
                velreTia.idlingTimeThresholdPref.clear();
        }

    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        Object result;
        Throwable error;
        switch (this.kind) {
            default:
                // Catches any Throwable, including a failed cast of config, so a parsing fault is
                // logged instead of thrown to the caller.
                try {
                    if (jSONObject.has("traces")) {
                        this.parseTraces(jSONObject);
                    } else {
                        // The returned helper is not used.
                        ServiceProvider.getConfigHelper();
                        InstabugLog.log("Can't parse app flow configurations, object is null.");
                        this.onError();
                    }

                    result = l_2.constructor_impl(Unit.INSTANCE);
                } catch (Throwable e) {
                    result = l_2.constructor_impl(ResultKt.createFailure(e));
                }

                // Non-null only when the catch branch ran.
                error = l_2.exceptionOrNull_impl(result);
                if (error != null) {
                    // The same message and error also go to d_2.h, along with the "IBG-Core"
                    // string.
                    String message = ErrorMessages.format(null, error);
                    InstabugLogger.logException(0, message, error);
                    com.bumptech.glide.d_2.h("IBG-Core", message, error);
                }

                l_2.box_impl(result);
        }

    }

    public void parseTraces(JSONObject response) {
        // If "traces" is present but is not a JSON object, this is null and nothing is stored or
        // cleared.
        var traces = response.optJSONObject("traces");
        if (traces != null) {
            // A missing or non-boolean value counts as disabled.
            var enabled = traces.optBoolean("enabled", false);
            VelreTiaConfig velreTia = (VelreTiaConfig) this.config;
            // The index paired with each preference does not follow the order of the writes below
            // (2, 3, 0, 1, 4, 5), so keep each pref with its own index.
            KProperty<?>[] properties = VelreTiaConfig.PROPERTIES;

            Boolean enabledValue = enabled;
            velreTia.featureEnabledPref.setValue(properties[2], enabledValue);
            if (!enabled) {
                this.onError();
            } else {
                Boolean attributesEnabled = traces.optBoolean("attributes_enabled", true);
                velreTia.attributesEnabledPref.setValue(properties[3], attributesEnabled);

                // For example, {"traces":{"enabled":true}} stores true, 200, 1000, 5 and 60000 as
                // the defaults.
                Integer limitPerRequest = traces.optInt("limit_per_request", 200);
                velreTia.requestLimitPref.setValue(properties[0], limitPerRequest);

                Integer storeLimit = traces.optInt("store_limit", 1000);
                velreTia.storeLimitPref.setValue(properties[1], storeLimit);

                Integer storeAttributesLimit = traces.optInt("store_attributes_limit", 5);
                velreTia.attributesStoreLimitPref.setValue(properties[4], storeAttributesLimit);

                Integer idlingTimeThreshold = traces.optInt("idling_time_threshold_ms", 60_000);
                velreTia.idlingTimeThresholdPref.setValue(properties[5], idlingTimeThreshold);
            }
        }

    }

}
