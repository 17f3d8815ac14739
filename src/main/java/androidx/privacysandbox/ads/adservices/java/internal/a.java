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

    /** One step of a hash code: adds the value's hash (0 for null), then multiplies. */
    public static int b(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** The prefix, the number, then the suffix. */
    public static String e(int i, String prefix, String suffix) {
        return prefix + i + suffix;
    }

    /** Appends the text, then the suffix, and returns the whole text. */
    public static String q(StringBuilder sb, String text, String suffix) {
        sb.append(text);
        sb.append(suffix);
        return sb.toString();
    }

    /** Logs the error under the tag: the prefix, then the error's message. */
    public static void A(Throwable error, CharSequence prefix, String tag) {
        android.util.Log.e(tag, prefix + String.valueOf(error.getMessage()), error);
    }
}
