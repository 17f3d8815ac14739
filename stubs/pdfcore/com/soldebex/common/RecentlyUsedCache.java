/*
 * Stand-in for the PDF core's cache of recently used documents (the native document engine can't
 * be had here): the engine stand-in in stubs/pdfcore keeps no such cache, so there is nothing to
 * reset.
 */
package com.soldebex.common;

public final class RecentlyUsedCache {
    private RecentlyUsedCache() {
    }

    /** Drops the cached documents, as on sign-out. */
    public static void ResetCache() {
    }
}
