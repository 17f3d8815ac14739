/*
 * Wraps a native certificate by long handle; finalize frees it once, and toString passes the
 * current handle to the native ToString and returns its text.
 */
package com.soldebex.crypto;

public class X509Certificate {
    public long handle;
    public static native void Destroy(long handle);
    @Override
    public final void finalize() {
        if (this.handle != 0) {
            X509Certificate.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public static native long GetSubjectField(long handle);

    @Override
    public final String toString() {
        return X509Certificate.ToString(this.handle);
    }

    public static native String ToString(long handle);
}
