/*
 * Immutable survey options created through Builder; the one option, ignoreTargeting, defaults to
 * false, so defaultOptions() yields false.
 */
package com.garralin;

public class SurveyOptions {

    private final boolean ignoreTargeting;

    private SurveyOptions(boolean ignoreTargeting) {
        this.ignoreTargeting = ignoreTargeting;
    }

    public static SurveyOptions defaultOptions() {
        return new Builder().build();
    }

    public boolean ignoreTargeting() {
        return ignoreTargeting;
    }

    public static class Builder {

        /**
         * Public and mutable, so it can be set directly as well as through ignoreSurveyTargeting;
         * build copies whatever value it holds at that moment.
         */
        public boolean ignoreTargeting = false;

        public Builder ignoreSurveyTargeting(boolean ignore) {
            ignoreTargeting = ignore;
            return this;
        }

        public SurveyOptions build() {
            return new SurveyOptions(ignoreTargeting);
        }
    }
}
