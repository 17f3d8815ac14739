/*
 * Stand-in for the PDF core's destination (the native document engine can't be had here): a
 * handle (a) to an explicit destination array [page /Fit... numbers] of the PdfFile reader.
 * Fit types: XYZ 0, Fit 1, FitH 2, FitV 3, FitR 4, FitB 5, FitBH 6, FitBV 7.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.PdfFile;

import java.util.Arrays;
import java.util.List;

public class Destination {
    static final List<String> FITS = Arrays.asList("XYZ", "Fit", "FitH", "FitV", "FitR", "FitB", "FitBH", "FitBV");

    public final long a;
    public final Object b;

    public Destination(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    /** The explicit destination of a name: from the catalog's /Dests or the /Names /Dests tree. */
    static Object named(PdfFile file, Object name) {
        String key = name instanceof PdfFile.Str ? ((PdfFile.Str) name).text() : name.toString();
        Object dests = file.catalog().find("Dests");
        Object dest = dests instanceof PdfFile.Dict ? ((PdfFile.Dict) dests).find(key) : null;
        Object names = file.catalog().find("Names");
        if (dest == null && names instanceof PdfFile.Dict) {
            dest = lookup(((PdfFile.Dict) names).find("Dests"), key, 0);
        }
        return dest instanceof PdfFile.Dict ? ((PdfFile.Dict) dest).find("D") : dest;
    }

    private static Object lookup(Object node, String key, int depth) {
        if (!(node instanceof PdfFile.Dict) || depth > 32) {
            return null;
        }
        PdfFile.Dict dict = (PdfFile.Dict) node;
        Object names = dict.find("Names");
        if (names instanceof PdfFile.Arr) {
            PdfFile.Arr arr = (PdfFile.Arr) names;
            for (int i = 0; i + 1 < arr.size(); i += 2) {
                Object name = arr.at(i);
                if (name instanceof PdfFile.Str && key.equals(((PdfFile.Str) name).text())) {
                    return arr.at(i + 1);
                }
            }
        }
        Object kids = dict.find("Kids");
        if (kids instanceof PdfFile.Arr) {
            for (int i = 0; i < ((PdfFile.Arr) kids).size(); i++) {
                Object found = lookup(((PdfFile.Arr) kids).at(i), key, depth + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static PdfFile.Arr array(long handle) {
        Object dest = Handles.get(handle);
        return dest instanceof PdfFile.Arr ? (PdfFile.Arr) dest : null;
    }

    public static boolean IsValid(long handle) {
        PdfFile.Arr dest = array(handle);
        return dest != null && dest.size() >= 2;
    }

    public static int GetFitType(long handle) {
        return FITS.indexOf(array(handle).at(1).toString());
    }

    /** The page the destination points at. */
    public Page b() {
        return new Page(Handles.of(array(a).at(0)), b);
    }
}
