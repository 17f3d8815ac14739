/*
 * Turns one string into a list of strings, splitting on commas that are not escaped and then
 * unescaping each part.
 */
package session;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CommaListParser {
    public static final CommaListParser instance = new CommaListParser();
    /**
     * Matches a comma with no backslash before it, or a comma right after "\/\"; for example,
     * "a\,b,c" splits into "a\,b" and "c".
     */
    public static final Regex splitPattern = new Regex("((?<!\\\\),)|((?<=\\\\/\\\\),)");

    // Splits on unescaped commas, then unescapes "\," to "," and "\/\" to "\" in each part.
    public static List parse(String str) {
        // Empty input returns the shared empty list instead of going through the split.
        if (str.length() == 0) {
            return EmptyList.INSTANCE;
        }
        List<String> parts = splitPattern.split(str, 0);
        ArrayList arrayList = new ArrayList(parts.size());
        for (String part : parts) {
            arrayList.add(StringsKt.replace(StringsKt.replace(part, "\\,", ",", false), "\\/\\", "\\", false));
        }
        return arrayList;
    }
}
