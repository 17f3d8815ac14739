/*
 * Wraps a native distinguished name by long handle; GetAllAttributesAndValues returns its
 * attribute entries as an array of longs.
 */
package com.soldebex.crypto;

public class X501DistinguishedName {
    public long handle;
    public static native void Destroy(long handle);
    @Override
    public final void finalize() {
        if (this.handle != 0) {
            X501DistinguishedName.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public static native long[] GetAllAttributesAndValues(long handle);
}
