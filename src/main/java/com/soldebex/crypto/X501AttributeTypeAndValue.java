/*
 * Wraps a native attribute pair by long handle; static natives read its type OID as a long and its
 * value as a string.
 */
package com.soldebex.crypto;

public class X501AttributeTypeAndValue {
    public long handle;
    public static native void Destroy(long handle);
    @Override
    public final void finalize() {
        if (this.handle != 0) {
            X501AttributeTypeAndValue.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public static native long GetAttributeTypeOID(long handle);

    public static native String GetStringValue(long handle);
}
