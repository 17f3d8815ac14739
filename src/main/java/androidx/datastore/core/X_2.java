/*
 * Interface that adds no members to those inherited from a.
 */
package androidx.datastore.core;

public interface X_2 extends a {
}
