package com.soldebex.pdf.controls;

import config.AppConfig;

/**
 * Static helpers shared across the app: the app's settings.
 */
public final class p2_2 {
    private p2_2() {
    }

    /** The app's settings, one instance for the process. */
    public static final AppConfig a = new AppConfig();

    /** The same settings under their long name. */
    public static final AppConfig config = a;

    /**
     * A content Uri the app's file provider serves for the file behind fileUri (authority: the
     * given one, else "<package>.instabug.fileprovider"); the file Uri itself when no provider
     * serves that file.
     */
    public static android.net.Uri s(android.content.Context context, android.net.Uri fileUri, String authority) {
        String path = fileUri.getPath();
        if (path == null) return fileUri;
        String name = authority != null ? authority : context.getPackageName() + ".instabug.fileprovider";
        try {
            return androidx.core.content.FileProvider.getUriForFile(context, name, new java.io.File(path));
        } catch (IllegalArgumentException e) {
            return fileUri;
        }
    }

    /**
     * Decrypts an attachment's local file in place when it is encrypted; true once the file is
     * plain (at once for a file that never was encrypted).
     */
    public static boolean j(com.instabug.library.model.Attachment attachment) {
        if (!attachment.isEncrypted()) return true;
        boolean decrypted = helpers.FileEncryption.decryptInPlace(attachment.getLocalPath());
        if (decrypted) attachment.setEncrypted(false);
        return decrypted;
    }
}
