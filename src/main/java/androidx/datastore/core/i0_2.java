/*
 * Subtype of a that declares no members of its own.
 */
package androidx.datastore.core;

public interface i0_2 extends a {
}
