/*
 * Implements GarralinSdk for an SDK that was not properly set up. Each survey, user and language
 * call only logs a message naming the key, the message is logged once at construction too, and
 * abTest returns a builder that logs it again on show.
 */
package com.garralin;

import logging.QualarooLog;

import java.util.Locale;

public final class InvalidGarralinSdk implements GarralinSdk {

    public final String apiKey;

    public InvalidGarralinSdk(String apiKey) {
        this.apiKey = apiKey;
        logNotInitialized();
    }

    @Override
    public void showSurvey(String surveyId) {
        logNotInitialized();
    }

    @Override
    public void showSurvey(String surveyId, SurveyOptions options) {
        logNotInitialized();
    }

    @Override
    public void setUserId(String id) {
        logNotInitialized();
    }

    @Override
    public void setUserProperty(String name, String value) {
        logNotInitialized();
    }

    @Override
    public void removeUserProperty(String name) {
        logNotInitialized();
    }

    @Override
    public void setPreferredLanguage(String languageId) {
        logNotInitialized();
    }

    @Override
    public AbTestBuilder abTest() {
        return new InvalidAbTestBuilder(this);
    }

    public void logNotInitialized() {
        // Locale.ROOT keeps the formatting independent of the device locale; %1$s inserts the key.
        final String message = String.format(Locale.ROOT, "Garralin SDK has not been properly initialized. Key: %1$s seems to be an incorrect one.", apiKey);
        QualarooLog.instance.log(message);
    }
}
