/*
 * Stateless singleton LookupKey with no fields of its own, reached through INSTANCE.
 */
package app.reflect2;

public final class OriginKey extends lookup.LookupKey {
    public static final OriginKey INSTANCE = new OriginKey();
}
