/*
 * Extends X_2, and through it a, declaring nothing further.
 */
package androidx.datastore.core;

public interface n0_2 extends X_2 {
}
