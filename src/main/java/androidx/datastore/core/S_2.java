/*
 * An h0_2 built with Integer.MAX_VALUE that carries a Throwable b.
 */
package androidx.datastore.core;

public final class S_2 extends h0_2 {
   public final Throwable b;

   public S_2(Throwable b) {
      super(Integer.MAX_VALUE);
      this.b = b;
   }
}
