/*
 * Stand-in for the PDF core's library set-up (the native document engine can't be had here):
 * it keeps the paths and settings it is given; the PdfFile reader needs no resources or fonts.
 */
package com.soldebex.pdf;

import java.util.ArrayList;

public class PDFNet {
    /** Whether the one-time set-up has run. */
    public static boolean a;
    static final ArrayList<String> resourcePaths = new ArrayList<>();
    static String tempPath;
    static String cachePath;
    static String resourcesPath;
    static boolean javaScript;

    public static void initialize(String licenseKey) {
    }

    public static void addResourceSearchPath(String path) {
        resourcePaths.add(path);
    }

    public static void setTempPath(String path) {
        tempPath = path;
    }

    public static void setPersistentCachePath(String path) {
        cachePath = path;
    }

    public static boolean setResourcesPath(String path) {
        resourcesPath = path;
        return true;
    }

    public static void InitAndroidFonts() {
    }

    public static void setViewerCache(long maxBytes, boolean onDisk) {
    }

    public static void setColorManagement(int mode) {
    }

    public static void enableJavaScript(boolean enable) {
        javaScript = enable;
    }

    public static void setDefaultDiskCachingEnabled(boolean enabled) {
    }

    /** The fonts of the system's font folder, one file name a line. */
    public static String getSystemFontList() {
        StringBuilder list = new StringBuilder();
        String[] names = new java.io.File("/system/fonts").list();
        if (names != null) {
            for (String name : names) {
                list.append(name).append('\n');
            }
        }
        return list.toString();
    }
}
