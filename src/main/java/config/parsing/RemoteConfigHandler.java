package config.parsing;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.reflect.KProperty;

import app.welsaria.InstabugLogger;

import app.config.flags.FlagListener;

import velretia.FeatureConfig;

import app.provider.ServiceProvider;

import logging.InstabugLog;

import webview.trace.ConfigHolder;

import org.json.JSONObject;

import errors.ErrorMessages;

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

    public final int kind;

    public final Object config;

    public RemoteConfigHandler(Object config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final void onError() {
        switch (this.kind) {
            case 0:
                ComposablesConfig composables = (ComposablesConfig) this.config;
                composables.enabled.clear();
                composables.customLayoutEnabled.clear();
                composables.limitPerRequest.clear();
                composables.storeLimit.clear();
                break;
            case 1:
                ConfigHolder webViews = (ConfigHolder) this.config;
                webViews.enabled.clear();
                webViews.limitPerRequest.clear();
                webViews.storeLimit.clear();
                webViews.maxCallbackThreshold.clear();
                webViews.partialEnabled.clear();
                webViews.partialPercentage.clear();
                break;
            default:
                FeatureConfig velreTia = (FeatureConfig) this.config;
                velreTia.enabled.clear();
                velreTia.attributesEnabled.clear();
                velreTia.limitPerRequest.clear();
                velreTia.storeLimit.clear();
                velreTia.storeAttributesLimit.clear();
                velreTia.idlingTimeThreshold.clear();
        }

    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        Object result;
        Throwable error;
        switch (this.kind) {
            case 0:
                try {
                    // has is true even when the value is not an object. parseComposables then
                    // skips it, and earlier settings stay in place.
                    if (jSONObject.has("composables")) {
                        this.parseComposables(jSONObject);
                    } else {
                        ServiceProvider.getConfigHelper();
                        InstabugLog.log("Can't parse compose spans configurations, object is null.");
                        this.onError();
                    }

                    result = Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable e) {
                    result = Result.constructor_impl(ResultKt.createFailure(e));
                }

                error = Result.exceptionOrNull_impl(result);
                if (error != null) {
                    String message = ErrorMessages.format(null, error);
                    InstabugLogger.logException(0, message, error);
                    com.bumptech.glide.d_2.h("IBG-Core", message, error);
                }

                Result.box_impl(result);
                break;
            case 1:
                // Here only the parse is guarded; a null response or a failure in onError still
                // propagates.
                JSONObject ui = jSONObject.optJSONObject("ui");
                if (ui != null) {
                    JSONObject webViews = ui.optJSONObject("webviews");
                    if (webViews != null) {
                        try {
                            this.parseWebViews(webViews);
                            result = Result.constructor_impl(Unit.INSTANCE);
                        } catch (Throwable e) {
                            result = Result.constructor_impl(ResultKt.createFailure(e));
                        }

                        error = Result.exceptionOrNull_impl(result);
                        if (error != null) {
                            String message = ErrorMessages.format(null, error);
                            InstabugLogger.logException(0, message, error);
                            com.bumptech.glide.d_2.h("IBG-Core", message, error);
                        }

                        Result.box_impl(result);
                        return;
                    }
                }

                ServiceProvider.getConfigHelper();
                InstabugLog.log("Can't parse WebViews configurations, object is null.");
                this.onError();
                break;
            default:
                try {
                    if (jSONObject.has("traces")) {
                        this.parseTraces(jSONObject);
                    } else {
                        ServiceProvider.getConfigHelper();
                        InstabugLog.log("Can't parse app flow configurations, object is null.");
                        this.onError();
                    }

                    result = Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable e) {
                    result = Result.constructor_impl(ResultKt.createFailure(e));
                }

                error = Result.exceptionOrNull_impl(result);
                if (error != null) {
                    String message = ErrorMessages.format(null, error);
                    InstabugLogger.logException(0, message, error);
                    com.bumptech.glide.d_2.h("IBG-Core", message, error);
                }

                Result.box_impl(result);
        }

    }

    public void parseTraces(JSONObject response) {
        // A traces value that is not an object is ignored and nothing is changed.
        var traces = response.optJSONObject("traces");
        if (traces != null) {
            var enabled = traces.optBoolean("enabled", false);
            FeatureConfig velreTia = (FeatureConfig) this.config;
            // Indexes follow the order of PROPERTIES, not the field order, so each setValue must
            // pass the index of its own property.
            KProperty<?>[] properties = FeatureConfig.PROPERTIES;

            Boolean enabledValue = enabled;
            // Written before the check, but a false value is then cleared again by onError.
            velreTia.enabled.setValue(properties[2], enabledValue);
            if (!enabled) {
                this.onError();
            } else {
                Boolean attributesEnabled = traces.optBoolean("attributes_enabled", true);
                velreTia.attributesEnabled.setValue(properties[3], attributesEnabled);

                // Missing or non-numeric keys fall back to the defaults. optInt truncates
                // decimals, so 200.9 is stored as 200.
                Integer limitPerRequest = traces.optInt("limit_per_request", 200);
                velreTia.limitPerRequest.setValue(properties[0], limitPerRequest);

                Integer storeLimit = traces.optInt("store_limit", 1000);
                velreTia.storeLimit.setValue(properties[1], storeLimit);

                Integer storeAttributesLimit = traces.optInt("store_attributes_limit", 5);
                velreTia.storeAttributesLimit.setValue(properties[4], storeAttributesLimit);

                // The default of 60_000 ms is one minute.
                Integer idlingTimeThreshold = traces.optInt("idling_time_threshold_ms", 60_000);
                velreTia.idlingTimeThreshold.setValue(properties[5], idlingTimeThreshold);
            }
        }

    }

    public void parseComposables(JSONObject response) {
        var composablesJson = response.optJSONObject("composables");
        if (composablesJson != null) {
            var enabled = composablesJson.optBoolean("enabled", false);
            ComposablesConfig composables = (ComposablesConfig) this.config;
            KProperty<?>[] properties = ComposablesConfig.PROPERTIES;

            Boolean enabledValue = enabled;
            composables.enabled.setValue(properties[2], enabledValue);
            if (!enabled) {
                this.onError();
            } else {
                Boolean customLayoutEnabled = composablesJson.optBoolean("custom_ibg_compose_layout_enabled", true);
                composables.customLayoutEnabled.setValue(properties[3], customLayoutEnabled);

                Integer limitPerRequest = composablesJson.optInt("limit_per_request", 200);
                composables.limitPerRequest.setValue(properties[0], limitPerRequest);

                Integer storeLimit = composablesJson.optInt("store_limit", 1000);
                composables.storeLimit.setValue(properties[1], storeLimit);
            }
        }

    }

    /**
     * Receives the webviews object itself, not the whole response as the other parsers do.
     */
    public void parseWebViews(JSONObject webViewsJson) {
        var enabled = webViewsJson.optBoolean("enabled", false);
        ConfigHolder webViews = (ConfigHolder) this.config;
        KProperty<?>[] properties = ConfigHolder.featureProperties;

        Boolean enabledValue = enabled;
        webViews.enabled.setValue(properties[2], enabledValue);
        if (enabled) {
            Integer limitPerRequest = webViewsJson.optInt("limit_per_request", 200);
            webViews.limitPerRequest.setValue(properties[0], limitPerRequest);

            Integer storeLimit = webViewsJson.optInt("store_limit", 1000);
            webViews.storeLimit.setValue(properties[1], storeLimit);

            Integer maxCallbackThreshold = webViewsJson.optInt("max_callback_threshold_ms", 2000);
            webViews.maxCallbackThreshold.setValue(properties[3], maxCallbackThreshold);

            Boolean partialEnabled = webViewsJson.optBoolean("partial_enabled", false);
            webViews.partialEnabled.setValue(properties[4], partialEnabled);

            // Narrowed from double to float, so a value such as 0.1 is stored only approximately.
            Float partialPercentage = (float) webViewsJson.optDouble("partial_percentage", 0.75D);
            webViews.partialPercentage.setValue(properties[5], partialPercentage);
        } else {
            this.onError();
        }

    }
}
