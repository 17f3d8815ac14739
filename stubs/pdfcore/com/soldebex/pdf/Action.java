/*
 * Stand-in for the PDF core's action (the native document engine can't be had here): a handle
 * (a) to an action dictionary of the PdfFile reader. Type 0 is GoTo.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.PdfFile;

import java.util.Arrays;
import java.util.List;

public class Action {
    static final List<String> TYPES = Arrays.asList("GoTo", "GoToR", "GoToE", "Launch", "Thread", "URI", "Sound",
            "Movie", "Hide", "Named", "SubmitForm", "ResetForm", "ImportData", "JavaScript", "SetOCGState",
            "Rendition", "Trans", "GoTo3DView");

    public final long a;
    public final Object b;

    public Action(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    public Action(Obj action) {
        this(action.a, action.b);
    }

    static PdfFile.Dict dict(long handle) {
        Object action = Handles.get(handle);
        return action instanceof PdfFile.Dict ? (PdfFile.Dict) action : null;
    }

    public static boolean IsValid(long handle) {
        return dict(handle) != null;
    }

    public static int GetType(long handle) {
        Object type = dict(handle).find("S");
        return type == null ? -1 : TYPES.indexOf(type.toString());
    }

    /** The handle of the next action (/Next), 0 when there is none. */
    public static long GetNext(long handle) {
        return Handles.of(dict(handle).find("Next"));
    }

    /** The destination of a go-to action. */
    public Destination b() {
        PdfFile.Dict action = dict(a);
        Object dest = action.find("D");
        if (dest instanceof PdfFile.Str || dest instanceof PdfFile.Name) {
            dest = Destination.named(action.file, dest);
        }
        return new Destination(Handles.of(dest), b);
    }
}
