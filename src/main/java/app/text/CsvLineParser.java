/*
 * Splits a UTF-8 byte array into fields at unescaped commas and then unescapes each field. Empty
 * input yields an empty list without decoding.
 */
package app.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.EmptyList;
import kotlin.text.Regex;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class CsvLineParser {

    // Matches commas that are not escaped with a backslash, or that follow an escaped "\/\".
    public static final Regex separatorPattern;

    static {
        separatorPattern = new Regex("((?<!\\\\),)|((?<=\\\\/\\\\),)");
    }

    /**
     * obj must be a byte array; any other type throws ClassCastException at the cast.
     */
    public final Object parse(Object obj) {
        byte[] bytes = (byte[]) obj;
        if (bytes.length == 0) {
            return EmptyList.INSTANCE;
        }
        String data = new String(bytes, Charsets.UTF_8);
        // Limit 0 means no limit, and Kotlin's split keeps trailing empty fields, so input ending
        // in a separator gives a final empty string.
        java.util.List parts = separatorPattern.split(data, 0);
        Collection arrayList = new ArrayList(parts.size());
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String st = (String) it.next();
            // Example: x\/\,y splits after x\/\ through the second pattern branch, giving fields
            // x\/\ and y; the second replacement then turns x\/\ into x\.
            arrayList.add(StringsKt.replace(StringsKt.replace(st, "\\,", ",", false), "\\/\\", "\\", false));
        }
        return arrayList;
    }
}
