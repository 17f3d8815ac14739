/*
 * Stores up to ten integer settings by id, with bits recording which ids have been set; run()
 * hands the values array to p2_2.e and the mask to p2_2.a.
 */
package app.http2;

import threading.ThrowingRunnable;

import com.soldebex.pdf.controls.p2_2;

public final class Settings implements ThrowingRunnable {
   public int bits;
   public final int[] values;

   public Settings(int bits, int[] values) {
      this.bits = bits;
      this.values = values;
   }

   public Settings() {
      this.values = new int[10];
   }

   public boolean isSet(int id) {
      boolean set;
      // Java masks the shift count to 5 bits, so id 33 tests bit 1.
      if ((this.bits & 1 << id) != 0) {
         set = true;
      } else {
         set = false;
      }

      return set;
   }

   @Override
   public void run() {
      p2_2.e(this.values);
      p2_2.a(this.bits);
   }

   public void set(int id, int value) {
      int[] values = this.values;
      // Ids at or beyond the array length are ignored; set(4, 100) ORs 16 into bits and stores 100
      // in values[4].
      if (id >= values.length) {
         return;
      }

      this.bits = 1 << id | this.bits;
      values[id] = value;
   }
}
