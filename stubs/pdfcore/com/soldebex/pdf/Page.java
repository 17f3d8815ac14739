/*
 * Stand-in for the PDF core's page (the native document engine can't be had here): a handle (a)
 * to a page dictionary of the PdfFile reader.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.PdfFile;

import java.util.ArrayList;

public class Page {
    public final long a;
    public final Object b;

    public Page(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    public Page(Obj page) {
        this(page.a, page.b);
    }

    static PdfFile.Dict dict(long handle) {
        Object page = Handles.get(handle);
        return page instanceof PdfFile.Dict ? (PdfFile.Dict) page : null;
    }

    public static boolean IsValid(long handle) {
        return dict(handle) != null;
    }

    /** The 1-based number of the page in its document, 0 when it is in none. */
    public static int GetIndex(long handle) {
        PdfFile.Dict page = dict(handle);
        ArrayList<PdfFile.Dict> pages = page.file.pages();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) == page) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The rotation in quarter turns clockwise (0 to 3). */
    public static int GetRotation(long handle) {
        Object rotate = dict(handle).find("Rotate");
        int degrees = rotate instanceof Double ? ((Double) rotate).intValue() : 0;
        return ((degrees / 90) % 4 + 4) % 4;
    }

    public static void SetRotation(long handle, int quarterTurns) {
        dict(handle).put("Rotate", (double) (quarterTurns % 4 * 90));
    }

    private static long box(PdfFile.Dict page, String key) {
        Object box = page.find(key);
        if (!(box instanceof PdfFile.Arr)) {
            box = page.find("MediaBox");
        }
        double[] values = {0.0, 0.0, 612.0, 792.0};
        if (box instanceof PdfFile.Arr && ((PdfFile.Arr) box).size() == 4) {
            for (int i = 0; i < 4; i++) {
                Object value = ((PdfFile.Arr) box).at(i);
                values[i] = value instanceof Double ? (Double) value : 0.0;
            }
        }
        return new Rect(Math.min(values[0], values[2]), Math.min(values[1], values[3]),
                Math.max(values[0], values[2]), Math.max(values[1], values[3])).a;
    }

    /** The media box (612 by 792 points when the page gives none). */
    public static long GetMediaBox(long handle) {
        return box(dict(handle), "MediaBox");
    }

    /** The visible area: the crop box, else the media box. */
    public static long GetVisibleContentBox(long handle) {
        return box(dict(handle), "CropBox");
    }

    private static void setBox(long handle, String key, long rect) {
        PdfFile.Dict page = dict(handle);
        PdfFile.Arr box = new PdfFile.Arr(page.file);
        for (double value : Rect.box(rect)) {
            box.add(value);
        }
        page.put(key, box);
    }

    public static void SetCropBox(long handle, long rect) {
        setBox(handle, "CropBox", rect);
    }

    public static void SetMediaBox(long handle, long rect) {
        setBox(handle, "MediaBox", rect);
    }

    /** Height of the visible area in points. */
    public double e() {
        return Rect.Height(GetVisibleContentBox(a));
    }

    /** Width of the visible area in points. */
    public double f() {
        return Rect.Width(GetVisibleContentBox(a));
    }

    /** The media box. */
    public Rect d() {
        return new Rect(GetMediaBox(a));
    }

    /** The box of the type (0 media box, 1 crop box and any other the visible content box). */
    public Rect c(int box) {
        return new Rect(box == 0 ? GetMediaBox(a) : GetVisibleContentBox(a));
    }

    /** Adds the annotation at the end of the page's annotations. */
    public static void AnnotPushBack(long handle, long annot) {
        addAnnot(dict(handle), Handles.get(annot));
    }

    /** Takes the annotation off the page, and any that replaced it under its name (NM). */
    public static void AnnotRemove(long handle, long annot) {
        Object annots = dict(handle).find("Annots");
        if (annots instanceof PdfFile.Arr) {
            PdfFile.Dict dict = Handles.get(annot);
            Object name = dict.find("NM");
            ((PdfFile.Arr) annots).removeIf(each -> each == dict || name instanceof PdfFile.Str && each instanceof PdfFile.Dict
                    && ((PdfFile.Dict) each).find("NM") instanceof PdfFile.Str
                    && ((PdfFile.Str) name).text().equals(((PdfFile.Str) ((PdfFile.Dict) each).find("NM")).text()));
        }
    }

    static void addAnnot(PdfFile.Dict page, PdfFile.Dict annot) {
        Object annots = page.find("Annots");
        PdfFile.Arr arr;
        if (annots instanceof PdfFile.Arr) {
            arr = (PdfFile.Arr) annots;
        } else {
            arr = new PdfFile.Arr(page.file);
            page.put("Annots", arr);
        }
        Object name = annot.find("NM");
        if (name instanceof PdfFile.Str) {
            String text = ((PdfFile.Str) name).text();
            for (int i = 0; i < arr.size(); i++) {
                Object other = arr.at(i);
                if (other instanceof PdfFile.Dict && ((PdfFile.Dict) other).find("NM") instanceof PdfFile.Str
                        && text.equals(((PdfFile.Str) ((PdfFile.Dict) other).find("NM")).text())) {
                    arr.set(i, annot);
                    annot.put("P", page);
                    return;
                }
            }
        }
        annot.put("P", page);
        arr.add(annot);
    }

    /** The annotations of the page. */
    static ArrayList<PdfFile.Dict> annots(PdfFile.Dict page) {
        ArrayList<PdfFile.Dict> list = new ArrayList<>();
        Object annots = page.find("Annots");
        if (annots instanceof PdfFile.Arr) {
            for (int i = 0; i < ((PdfFile.Arr) annots).size(); i++) {
                Object annot = ((PdfFile.Arr) annots).at(i);
                if (annot instanceof PdfFile.Dict) {
                    list.add((PdfFile.Dict) annot);
                }
            }
        }
        return list;
    }
}
