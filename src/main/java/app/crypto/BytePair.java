/*
 * Pairs two byte arrays in final fields; the constructor stores the references it is given without
 * copying, so later writes to either array are seen through this pair too.
 */
package app.crypto;

public final class BytePair {
   public final byte[] firstBytes;
   public final byte[] secondBytes;

   public BytePair(byte[] firstBytes, byte[] secondBytes) {
      this.firstBytes = firstBytes;
      this.secondBytes = secondBytes;
   }
}
