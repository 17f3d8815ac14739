/*
 * Interface with no members and no supertypes of its own.
 */
package androidx.datastore.core;

public interface U_2 {
}
