/*
 * Implements TokenProvider by returning the string given to the constructor, unchanged, on every
 * getToken call.
 */
package com.instabug.early_crash.network;

import network.TokenProvider;

public final class TextMatchFilter implements TokenProvider {
    public final String text;

    public TextMatchFilter(String str) {
        this.text = str;
    }

    @Override
    public final String getToken() {
        return this.text;
    }
}
