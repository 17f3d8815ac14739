/*
 * Exposes one shared CacheSession, fetched from LogFactory.getLogger when the class initializes.
 */
package app.logging;

import app.cache5.CacheSession;

import log.LogFactory;

public abstract class LogHolder {
    public static final CacheSession logger = LogFactory.getLogger();
}
