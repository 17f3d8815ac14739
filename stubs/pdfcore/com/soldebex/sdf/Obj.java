/*
 * Stand-in for the PDF core's object wrapper (the native document engine can't be had here):
 * a handle (a) to a value of the PdfFile reader (dictionary, array, name, string, number), and
 * the document it belongs to (b). The static methods take the handle, as the native ones did.
 */
package com.soldebex.sdf;

import com.soldebex.common.Handles;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Obj {
    public final long a;
    public final Object b;

    public Obj(long handle, Object ref) {
        a = handle;
        b = ref;
    }

    /** The wrapper of a handle; null for the null handle. */
    public static Obj a(long handle, Object ref) {
        return handle == 0L ? null : new Obj(handle, ref);
    }

    /** The wrapper of an engine value. */
    public static Obj of(Object value, Object ref) {
        return a(Handles.of(value), ref);
    }

    public static boolean IsArray(long handle) {
        return Handles.get(handle) instanceof PdfFile.Arr;
    }

    public static boolean IsDict(long handle) {
        return Handles.get(handle) instanceof PdfFile.Dict;
    }

    public static boolean IsNumber(long handle) {
        return Handles.get(handle) instanceof Double;
    }

    /** Number of items of an array or entries of a dictionary. */
    public static long Size(long handle) {
        Object value = Handles.get(handle);
        return value instanceof PdfFile.Arr ? ((PdfFile.Arr) value).size()
                : value instanceof PdfFile.Dict ? ((PdfFile.Dict) value).size() : 0;
    }

    public static double GetNumber(long handle) {
        Object value = Handles.get(handle);
        return value instanceof Double ? (Double) value : 0.0;
    }

    /** A string as text; a name as its text. */
    public static String GetAsPDFText(long handle) {
        Object value = Handles.get(handle);
        return value instanceof PdfFile.Str ? ((PdfFile.Str) value).text() : value == null ? "" : value.toString();
    }

    /** The bytes of a string. */
    public static byte[] GetBuffer(long handle) {
        Object value = Handles.get(handle);
        return value instanceof PdfFile.Str ? ((PdfFile.Str) value).bytes : new byte[0];
    }

    public static String GetName(long handle) {
        Object value = Handles.get(handle);
        return value instanceof PdfFile.Name ? ((PdfFile.Name) value).value : "";
    }

    /** The object number of an indirect object, 0 for a direct one. */
    public static long GetObjNum(long handle) {
        Object value = Handles.get(handle);
        PdfFile file = value instanceof PdfFile.Dict ? ((PdfFile.Dict) value).file
                : value instanceof PdfFile.Arr ? ((PdfFile.Arr) value).file : null;
        if (file != null) {
            for (Map.Entry<Integer, Object> entry : file.objects.entrySet()) {
                if (entry.getValue() == value) {
                    return entry.getKey();
                }
            }
        }
        return 0L;
    }

    /** Puts a string under the key of a dictionary; the handle of the string. */
    public static long PutString(long handle, String key, byte[] value) {
        PdfFile.Str string = new PdfFile.Str(value);
        ((PdfFile.Dict) Handles.get(handle)).put(key, string);
        return Handles.of(string);
    }

    /** The value of the key in this dictionary, null when missing. */
    public Obj c(String key) {
        Object value = Handles.get(a);
        return value instanceof PdfFile.Dict ? of(((PdfFile.Dict) value).find(key), b) : null;
    }

    /** The item at the index of this array. */
    public Obj e(int index) {
        return of(((PdfFile.Arr) Handles.get(a)).at(index), b);
    }

    /** An iterator over the entries of this dictionary. */
    public DictIterator f() {
        return new DictIterator((PdfFile.Dict) Handles.get(a), b);
    }

    /** Puts a new, empty dictionary under the key of this dictionary; the new dictionary. */
    public Obj l(String key) {
        PdfFile.Dict parent = (PdfFile.Dict) Handles.get(a);
        PdfFile.Dict dict = new PdfFile.Dict(parent.file);
        parent.put(key, dict);
        return of(dict, b);
    }

    /** Puts a number under the key of this dictionary. */
    public Obj n(String key, double value) {
        Double number = value;
        ((PdfFile.Dict) Handles.get(a)).put(key, number);
        return of(number, b);
    }

    /** Puts a text string under the key of this dictionary. */
    public Obj p(String key, String value) {
        return a(PutString(a, key, value.getBytes(StandardCharsets.UTF_8)), b);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Obj && ((Obj) other).a == a;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(a);
    }
}
