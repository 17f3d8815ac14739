/*
 * An h0_2 subclass that passes level through and carries an Object b and an int c.
 */
package androidx.datastore.core;

public final class c_2 extends h0_2 {
   public final Object b;
   public final int c;

   public c_2(Object b, int c, int level) {
      super(level);
      this.b = b;
      this.c = c;
   }
}
