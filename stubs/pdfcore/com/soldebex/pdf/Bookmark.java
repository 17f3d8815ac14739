/*
 * Stand-in for the PDF core's outline item (the native document engine can't be had here): a
 * handle (a) to an outline dictionary of the PdfFile reader (/Title, /First, /Next, /Parent,
 * /Dest or /A).
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.PdfFile;

import java.nio.charset.StandardCharsets;

public class Bookmark {
    public final long a;
    public final Object b;

    public Bookmark(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    /** The first top-level item of the document's outline (invalid when it has none). */
    public static Bookmark first(PDFDoc doc) {
        Object outlines = PDFDoc.file(doc.a).catalog().find("Outlines");
        Object first = outlines instanceof PdfFile.Dict ? ((PdfFile.Dict) outlines).find("First") : null;
        return new Bookmark(Handles.of(first), doc);
    }

    static PdfFile.Dict dict(long handle) {
        Object item = Handles.get(handle);
        return item instanceof PdfFile.Dict ? (PdfFile.Dict) item : null;
    }

    public static boolean IsValid(long handle) {
        return dict(handle) != null;
    }

    public static boolean HasChildren(long handle) {
        return dict(handle).find("First") instanceof PdfFile.Dict;
    }

    public static String GetTitle(long handle) {
        Object title = dict(handle).find("Title");
        return title instanceof PdfFile.Str ? ((PdfFile.Str) title).text() : "";
    }

    public static void SetTitle(long handle, String title) {
        dict(handle).put("Title", new PdfFile.Str(title.getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** The depth below the top level: 0 for a top-level item. */
    public static int GetIndent(long handle) {
        int indent = -1;
        PdfFile.Dict item = dict(handle);
        while (item != null && item.containsKey("Parent") && indent < 64) {
            Object parent = item.find("Parent");
            item = parent instanceof PdfFile.Dict ? (PdfFile.Dict) parent : null;
            indent++;
        }
        return Math.max(indent, 0);
    }

    public static long GetParent(long handle) {
        return Handles.of(dict(handle).find("Parent"));
    }

    /** The item's action: its /A, or a go-to action made from its /Dest. */
    public Action a() {
        PdfFile.Dict item = dict(a);
        Object action = item.find("A");
        if (!(action instanceof PdfFile.Dict) && item.get("Dest") != null) {
            PdfFile.Dict goTo = new PdfFile.Dict(item.file);
            goTo.put("S", new PdfFile.Name("GoTo"));
            goTo.put("D", item.get("Dest"));
            action = goTo;
        }
        return new Action(Handles.of(action), b);
    }

    /** The first child. */
    public Bookmark b() {
        return new Bookmark(Handles.of(dict(a).find("First")), b);
    }

    /** The next sibling. */
    public Bookmark c() {
        return new Bookmark(Handles.of(dict(a).find("Next")), b);
    }
}
