/*
 * An h0_2 subclass; b is a shared instance constructed with -1.
 */
package androidx.datastore.core;

public final class k0_2 extends h0_2 {
   public static final k0_2 b = new k0_2(-1);

   public k0_2(int level) {
      super(level);
   }
}
