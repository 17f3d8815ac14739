package com.soldebex.pdf.controls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

/**
 * Static helpers shared across the app: logging to the Android log with the caller's place,
 * screen and navigation bar metrics, and incident storage files.
 */
public final class t2_2 {
    private static final String TAG = "Academia";

    private t2_2() {
    }

    /** Debug message. */
    public static void d(String message) {
        Log.d(TAG, caller(1) + message);
    }

    /** Error message with its cause. */
    public static void f(String message, Throwable throwable) {
        Log.e(TAG, caller(1) + message, throwable);
    }

    /** Height in pixels of the navigation bar, 0 where the device shows none. */
    public static int g(Context context) {
        if (!l(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The file an incident of the given type and id is stored in. */
    public static File h(Context context, String type, String id) {
        File directory = new File(context.getFilesDir(), "incidents" + File.separator + type);
        directory.mkdirs();
        return new File(directory, id);
    }

    /** A file of the given name in the directory, which is made when missing. */
    public static File i(File directory, String name) {
        directory.mkdirs();
        return new File(directory, name);
    }

    /** Full height of the screen in pixels (with system bars), 0 when unknown. */
    public static int k(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Whether the screen shows a navigation bar below the content. */
    public static boolean l(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels > 0;
    }

    /** Debug message naming the caller the given number of frames up the stack. */
    public static void m(int stackDepth, String message, Throwable throwable) {
        Log.d(TAG, caller(stackDepth) + message, throwable);
    }

    /** Message at the default (info) priority, the form Kotlin callers use. */
    public static void n(String message) {
        Log.i(TAG, caller(1) + message);
    }

    /** Message at the default (info) priority; defaults is the mask of arguments left to default. */
    public static void n(String message, Throwable throwable, int defaults) {
        Log.i(TAG, caller(1) + message, throwable);
    }

    /** Message at the given android.util.Log priority. */
    public static void o(int priority, String message, Throwable throwable) {
        Log.println(priority, TAG, caller(1) + message + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
    }

    /** "Class.method:line " of the frame depth steps above the helper's caller. */
    private static String caller(int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int index = depth + 1;
        if (index >= trace.length) {
            return "";
        }
        StackTraceElement element = trace[index];
        String name = element.getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + element.getMethodName() + ":" + element.getLineNumber() + " ";
    }

    /**
     * Copies the repro steps' [steps] (a file, or a directory zipped with its files) into the
     * incident's [directory] as "<id>-repro-steps"; the copy's Uri string (null when there is nothing
     * to copy or it failed) and whether it is encrypted (never: the kit writes it plain).
     */
    public static kotlin.Pair<String, Boolean> j(Context context, String id, File directory, File steps) {
        File[] files = steps.isDirectory() ? steps.listFiles() : (steps.exists() ? new File[]{steps} : null);
        if (files == null || files.length == 0) {
            return new kotlin.Pair<>(null, false);
        }
        directory.mkdirs();
        File copy = new File(directory, id + "-repro-steps.zip");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(copy))) {
            for (File file : files) {
                if (!file.isFile()) continue;
                zip.putNextEntry(new java.util.zip.ZipEntry(file.getName()));
                java.nio.file.Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            copy.delete();
            return new kotlin.Pair<>(null, false);
        }
        return new kotlin.Pair<>(android.net.Uri.fromFile(copy).toString(), false);
    }
}
