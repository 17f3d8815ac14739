package androidx.privacysandbox.ads.adservices.java.internal;

import java.util.Iterator;

/** The shrinker's outlined helper: the next element cannot take the cast the caller needs. */
public final class a {
    private a() {
    }

    public static ClassCastException c(Iterator<?> iterator) {
        return new ClassCastException("Unexpected element " + iterator.next());
    }

    /** Appends the number, then the suffix, and returns the whole text. */
    public static String o(StringBuilder sb, int i, String suffix) {
        sb.append(i);
        sb.append(suffix);
        return sb.toString();
    }
}
