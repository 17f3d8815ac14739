/*
 * Keeps one ResourceDispatcher, built with 10, for process-wide static sharing.
 */
package com.soldebex.pdf.utils;

import app.registry2.ResourceDispatcher;

public abstract class SharedCaches {
    public static final ResourceDispatcher sharedCache = new ResourceDispatcher(10);
}
