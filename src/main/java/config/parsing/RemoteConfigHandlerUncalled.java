// Roles of config.parsing.RemoteConfigHandler that nothing calls: no code constructs a
// RemoteConfigHandler of kind 0 (Compose spans) or 1 (WebViews), and the classes they cast their
// config to (ComposablesConfig, webview.trace.ConfigHolder) exist nowhere. Moved here verbatim,
// each under the method and `switch (this.kind)` it stood in, so that the App Flows role (any
// other kind) compiles; not compiled.

// imports
import webview.trace.ConfigHolder;

// onError: kinds 0 and 1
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

// onResponse: kinds 0 and 1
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

// methods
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
