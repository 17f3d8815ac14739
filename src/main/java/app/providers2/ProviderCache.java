/*
 * Keeps one ProviderSession per name, all built on the same ProviderResult. A session is created
 * the first time its name is requested and reused on later calls.
 */
package app.providers2;

import android.content.Context;

import session.ProviderSession;

import app.callbacks2.ProviderResult;

import java.util.HashMap;

public final class ProviderCache {
    public final ProviderResult provider;
    public final HashMap<String, ProviderSession> cache;

    public ProviderCache(Context c, ProviderResult provider2) {
        cache = new HashMap<>();
        provider = provider2;
    }

    /**
     * Synchronized so two threads asking for the same new name cannot both create a session.
     */
    public final synchronized ProviderSession getSession(final String name) {
        if (!cache.containsKey(name)) {
            cache.put(name, new ProviderSession(provider, name));
        }
        return cache.get(name);
    }
}
