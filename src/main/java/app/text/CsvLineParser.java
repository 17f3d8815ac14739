package app.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.q_2;
import kotlin.collections.x_2;
import kotlin.text.Regex;
import kotlin.text.c_2;
import kotlin.text.u_2;

public final class CsvLineParser {

    // Matches commas that are not escaped with a backslash, or that follow an escaped "\/\".
    public static final Regex separatorPattern;

    static {
        separatorPattern = new Regex("((?<!\\\\),)|((?<=\\\\/\\\\),)");
    }

    /**
     * Empty input returns the empty list without splitting. Otherwise the input is split on
     * unescaped commas and each field is unescaped; for example, the bytes of a\,b,c give "a,b"
     * and "c".
     */
    public final Object parse(Object obj) {
        byte[] bytes = (byte[]) obj;
        if (bytes.length == 0) {
            return x_2.INSTANCE;
        }
        String data = new String(bytes, c_2.a);
        Iterable parts = separatorPattern.split(data, 0);
        Collection arrayList = new ArrayList(q_2.B(parts));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String st = (String) it.next();
            arrayList.add(u_2.A(u_2.A(st, "\\,", ","), "\\/\\", "\\"));
        }
        return arrayList;
    }
}
