package com.soldebex.pdf.controls;

import java.io.File;

/** Static helpers of the kit's crash features and of its survey screens. */
public final class v2_2 {
    /** Whether the kit has opened a survey or announcement screen of its own over the app. */
    public static volatile boolean kitScreenShown;

    private v2_2() {
    }

    /** Called as the kit opens a survey or announcement screen over the app: notes it as shown. */
    public static void b() {
        kitScreenShown = true;
    }

    /**
     * Renames a file to another name in the same directory (a background ANR trace file becomes
     * "trace-vld.txt" once validated, "trace-mig.txt" once migrated); returns whether it was renamed.
     */
    public static boolean q(File file, String newName) {
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    /**
     * Compares two dotted version numbers part by part ("2.10" is above "2.9"; missing parts count
     * as 0): 1 when the first is higher, -1 when lower, 0 when equal. A part that is no number
     * throws NumberFormatException.
     */
    public static int e(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) return part > otherPart ? 1 : -1;
        }
        return 0;
    }
}
