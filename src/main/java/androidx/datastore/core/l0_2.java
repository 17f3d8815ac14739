/*
 * Implements kotlin.coroutines.h_2 with no members; b holds one shared instance.
 */
package androidx.datastore.core;

public final class l0_2 implements kotlin.coroutines.h_2 {
   public static final l0_2 b = new l0_2();
}
