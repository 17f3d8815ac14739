/*
 * A/B test builder handed out by InvalidGarralinSdk: fromSurveys ignores its list and returns
 * itself, and show only logs the not-initialized message.
 */
package com.garralin;

import java.util.List;

public final class InvalidAbTestBuilder implements GarralinSdk.AbTestBuilder {

    public final InvalidGarralinSdk invalidSdk;

    public InvalidAbTestBuilder(InvalidGarralinSdk invalidSdk) {
        this.invalidSdk = invalidSdk;
    }

    @Override
    public GarralinSdk.AbTestBuilder fromSurveys(List surveys) {
        return this;
    }

    @Override
    public void show() {
        invalidSdk.logNotInitialized();
    }
}
