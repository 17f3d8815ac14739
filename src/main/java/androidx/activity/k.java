/*
 * Plain holder of two public mutable fields, an Object and an x0_2.
 */
package androidx.activity;

import androidx.lifecycle.x0_2;

public final class k {
   public Object a;
   public x0_2 b;
}
