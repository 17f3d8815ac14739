/*
 * Stand-in for the PDF core's annotation (the native document engine can't be had here): a
 * handle (a) to an annotation dictionary of the PdfFile reader. Types are numbered in the order
 * of the annotation subtypes of the PDF reference (Text 0 ... Redact 25).
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.PdfFile;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Annot {
    static final List<String> SUBTYPES = Arrays.asList("Text", "Link", "FreeText", "Line", "Square", "Circle",
            "Polygon", "PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink", "Popup",
            "FileAttachment", "Sound", "Movie", "Widget", "Screen", "PrinterMark", "TrapNet", "Watermark", "3D", "Redact");

    public final long a;
    public final Object b;

    public Annot(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    public Annot(Obj annot) {
        this(annot.a, annot.b);
    }

    static PdfFile.Dict dict(long handle) {
        Object annot = Handles.get(handle);
        return annot instanceof PdfFile.Dict ? (PdfFile.Dict) annot : null;
    }

    /** A new annotation of the type (its index in SUBTYPES) over the rectangle, named uniquely, on no page yet. */
    public static long Create(long doc, int type, long rect) {
        PdfFile file = PDFDoc.file(doc);
        PdfFile.Dict annot = new PdfFile.Dict(file);
        annot.put("Type", new PdfFile.Name("Annot"));
        annot.put("Subtype", new PdfFile.Name(SUBTYPES.get(type)));
        annot.put("NM", new PdfFile.Str(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
        long handle = Handles.of(annot);
        SetRect(handle, rect);
        return handle;
    }

    private static PdfFile.Arr numbers(PdfFile file, double[] values) {
        PdfFile.Arr arr = new PdfFile.Arr(file);
        for (double value : values) {
            arr.add(value);
        }
        return arr;
    }

    /** Sets the paths of an ink annotation, each x, y pairs in page units. */
    public static void SetInkList(long handle, double[][] paths) {
        PdfFile.Dict annot = dict(handle);
        PdfFile.Arr list = new PdfFile.Arr(annot.file);
        for (double[] path : paths) {
            list.add(numbers(annot.file, path));
        }
        annot.put("InkList", list);
    }

    /** Sets the quad points of a text markup annotation (four x, y corners a quad). */
    public static void SetQuadPoints(long handle, double[] quads) {
        PdfFile.Dict annot = dict(handle);
        annot.put("QuadPoints", numbers(annot.file, quads));
    }

    public static boolean IsValid(long handle) {
        return dict(handle) != null;
    }

    public static int GetType(long handle) {
        Object subtype = dict(handle).find("Subtype");
        return subtype == null ? -1 : SUBTYPES.indexOf(subtype.toString());
    }

    /** Whether the flag bit (0-based: 0 invisible, 1 hidden, 2 print, 3 no zoom, 4 no rotate...) is set. */
    public static boolean GetFlag(long handle, int bit) {
        Object flags = dict(handle).find("F");
        return flags instanceof Double && (((Double) flags).intValue() & (1 << bit)) != 0;
    }

    /** The rotation in degrees. */
    public static int GetRotation(long handle) {
        Object rotate = dict(handle).find("Rotate");
        return rotate instanceof Double ? ((Double) rotate).intValue() : 0;
    }

    public static void SetRotation(long handle, int degrees) {
        dict(handle).put("Rotate", (double) degrees);
    }

    public static void SetRect(long handle, long rect) {
        PdfFile.Dict annot = dict(handle);
        PdfFile.Arr box = new PdfFile.Arr(annot.file);
        for (double value : Rect.box(rect)) {
            box.add(value);
        }
        annot.put("Rect", box);
    }

    /** Flattening draws the appearance into the page; the stand-in draws no content, so the annotation is only taken off the page. */
    public static void Flatten(long handle, long page) {
        Object annots = Page.dict(page).find("Annots");
        if (annots instanceof PdfFile.Arr) {
            ((PdfFile.Arr) annots).remove(dict(handle));
        }
    }

    /** Sets the width of a border style. */
    public static void BSSetWidth(long borderStyle, double width) {
        double[] style = Handles.get(borderStyle);
        if (style != null) {
            style[0] = width;
        }
    }

    public static void BorderStyleDestroy(long borderStyle) {
        Handles.free(borderStyle);
    }

    /** The annotation's rectangle. */
    public Rect d() {
        double[] values = ViewerCore.numbers(dict(a).find("Rect"));
        if (values.length != 4) {
            values = new double[4];
        }
        return new Rect(Math.min(values[0], values[2]), Math.min(values[1], values[3]),
                Math.max(values[0], values[2]), Math.max(values[1], values[3]));
    }

    /** The annotation's dictionary. */
    public Obj e() {
        return new Obj(a, b);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Annot && ((Annot) other).a == a;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(a);
    }
}
