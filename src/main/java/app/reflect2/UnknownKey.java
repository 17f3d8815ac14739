/*
 * Stateless singleton LookupKey with no fields of its own, reached through INSTANCE.
 */
package app.reflect2;

public final class UnknownKey extends lookup.LookupKey {
    public static final UnknownKey INSTANCE = new UnknownKey();
}
