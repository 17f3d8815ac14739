/*
 * Stand-in for the PDF core's document (the native document engine can't be had here): opens a
 * PDF file with the PdfFile reader, reports its pages, keeps annotations in memory and moves
 * them in and out as FDF data. The handle (a) stands for the PdfFile.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;
import com.soldebex.fdf.FDFDoc;
import com.soldebex.sdf.PdfFile;

import java.io.IOException;
import java.util.ArrayList;

public class PDFDoc {
    public final long a;

    /** A new document without pages. */
    public PDFDoc() {
        a = Handles.of(PdfFile.create());
    }

    /** Opens the PDF file at the path. */
    public PDFDoc(String path) throws PDFNetException {
        try {
            a = Handles.of(PdfFile.open(path));
        } catch (IOException e) {
            throw new PDFNetException("", 0L, "PDFDoc", "PDFDoc(String)", "Cannot open " + path + ": " + e.getMessage());
        }
    }

    private final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

    /** Locks the document for changes (waits while another thread holds it). */
    public void k() throws PDFNetException {
        lock.lock();
    }

    /** Gives up the lock taken by k(). */
    public void unlock() {
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    /** Drops the document's objects; the document is not used afterwards. */
    public void close() {
        Handles.free(a);
    }

    static PdfFile file(long handle) {
        PdfFile file = Handles.get(handle);
        if (file == null) {
            throw new IllegalArgumentException("No document for handle " + handle);
        }
        return file;
    }

    public static int GetPagesCount(long handle) {
        return file(handle).pages().size();
    }

    public static String GetFileName(long handle) {
        return file(handle).fileName;
    }

    /** The page with the 1-based number, null when out of range. */
    public Page e(int pageNumber) {
        ArrayList<PdfFile.Dict> pages = file(a).pages();
        return pageNumber < 1 || pageNumber > pages.size() ? null : new Page(Handles.of(pages.get(pageNumber - 1)), this);
    }

    /** Encrypted files are not read by the stand-in: there is no security handler. */
    public static long GetSecurityHandler(long handle) {
        return 0L;
    }

    public static boolean InitSecurityHandler(long handle, Object customData) {
        return true;
    }

    /** A new page with the media box of the rectangle, not yet in the document. */
    public static long PageCreate(long handle, long rect) {
        PdfFile file = file(handle);
        PdfFile.Dict page = new PdfFile.Dict(file);
        page.put("Type", new PdfFile.Name("Page"));
        PdfFile.Arr box = new PdfFile.Arr(file);
        for (double value : Rect.box(rect)) {
            box.add(value);
        }
        page.put("MediaBox", box);
        return Handles.of(page);
    }

    /** Appends the page at the end of the document. */
    public static void PagePushBack(long handle, long page) {
        PdfFile.Dict root = (PdfFile.Dict) file(handle).catalog().find("Pages");
        PdfFile.Arr kids = (PdfFile.Arr) root.find("Kids");
        kids.add(Handles.get(page));
        root.put("Count", (double) kids.size());
    }

    /** The annotations of all pages as FDF data (the flag chooses annotations only: 1). */
    public static long FDFExtract(long handle, int flag) {
        FDFDoc.Data data = new FDFDoc.Data();
        ArrayList<PdfFile.Dict> pages = file(handle).pages();
        for (int i = 0; i < pages.size(); i++) {
            Object annots = pages.get(i).find("Annots");
            if (annots instanceof PdfFile.Arr) {
                PdfFile.Arr arr = (PdfFile.Arr) annots;
                for (int j = 0; j < arr.size(); j++) {
                    Object annot = arr.at(j);
                    if (annot instanceof PdfFile.Dict && !new PdfFile.Name("Link").equals(((PdfFile.Dict) annot).get("Subtype"))) {
                        data.add(i, (PdfFile.Dict) annot);
                    }
                }
            }
        }
        return Handles.of(data);
    }

    /** Adds the annotations of the FDF data to their pages; an annotation with a name already on the page replaces it. */
    public static void FDFUpdate(long handle, long fdf) {
        FDFDoc.Data data = Handles.get(fdf);
        ArrayList<PdfFile.Dict> pages = file(handle).pages();
        for (int i = 0; i < data.pages.size(); i++) {
            int page = data.pages.get(i);
            if (page >= 0 && page < pages.size()) {
                Page.addAnnot(pages.get(page), data.annots.get(i));
            }
        }
    }
}
