/*
 * Stand-in for the PDF core's dictionary iterator (the native document engine can't be had
 * here): walks the entries of a PdfFile dictionary.
 */
package com.soldebex.sdf;

import com.soldebex.common.Handles;

import java.util.ArrayList;

public class DictIterator {
    public final long a;
    private final PdfFile.Dict dict;
    private final ArrayList<String> keys;
    private final Object ref;
    private int index;

    DictIterator(PdfFile.Dict dict, Object ref) {
        this.dict = dict;
        this.keys = new ArrayList<>(dict.keySet());
        this.ref = ref;
        this.a = Handles.of(this);
    }

    public static boolean HasNext(long handle) {
        DictIterator iterator = Handles.get(handle);
        return iterator != null && iterator.index < iterator.keys.size();
    }

    /** The key of the current entry, as a name object. */
    public Obj a() {
        return Obj.of(new PdfFile.Name(keys.get(index)), ref);
    }

    /** Moves to the next entry. */
    public void b() {
        index++;
    }

    /** The value of the current entry. */
    public Obj c() {
        return Obj.of(dict.find(keys.get(index)), ref);
    }
}
