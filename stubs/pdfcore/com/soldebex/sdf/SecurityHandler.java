/*
 * Stand-in for the PDF core's security handler (part of the renderer that can't be had here). The
 * stand-in reads no encrypted files, so PDFDoc.GetSecurityHandler hands out handle 0 (none) and
 * a document opens with every permission.
 */
package com.soldebex.sdf;

public class SecurityHandler {
    public final long a;
    public final Object b;

    public SecurityHandler(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    public static boolean GetPermission(long handle, int permission) {
        return true;
    }
}
