/*
 * Stand-in for the native external annotation manager of the PDF core (part of the renderer
 * that can't be had here). Like ViewerCore, which hands out no manager (handle 0) and keeps no
 * undo history, it knows no annotation ids and has nothing to undo or redo.
 */
package com.soldebex.pdf;

public class ExternalAnnotManager {
    /** The native handle, set by PDFViewCtrl.createExternalAnnotManager. */
    public long a;

    /** The rect handle of the annotation with the id, 0 when there is none. */
    public static long JumpToAnnotWithID(long handle, String annotId) {
        return 0L;
    }

    /** The undo and redo steps: none, as nothing is recorded. */
    public static String Undo(long handle) {
        return "";
    }

    public static String Redo(long handle) {
        return "";
    }

    public static String GetNextUndoInfo(long handle) {
        return "";
    }

    public static String GetNextRedoInfo(long handle) {
        return "";
    }

    /** The undo history's state as a snapshot string: empty, as nothing is recorded. */
    public static String TakeSnapshot(long handle, String payload) {
        return "";
    }
}
