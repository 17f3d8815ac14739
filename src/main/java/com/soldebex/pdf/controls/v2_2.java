package com.soldebex.pdf.controls;

import java.io.File;

/** Static helpers of the kit's crash features. */
public final class v2_2 {
    private v2_2() {
    }

    /**
     * Renames a file to another name in the same directory (a background ANR trace file becomes
     * "trace-vld.txt" once validated, "trace-mig.txt" once migrated); returns whether it was renamed.
     */
    public static boolean q(File file, String newName) {
        return file.renameTo(new File(file.getParentFile(), newName));
    }
}
