package com.soldebex.pdf.dialog;

/**
 * Shrunk class. The app's object graph takes an instance as its dialog module (see
 * app.di.AppComponent); other callers add the members they use.
 */
public final class a {

    public a() {
    }
}
