package m1;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The API's date format (ISO 8601 in UTC), shared by the query converter and the JSON adapter.
 * Requests run on several threads at once, so each format call holds the formatter alone.
 */
public final class p_2 {
    public static final SimpleDateFormat a = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US) {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    };

    static {
        a.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private p_2() {
    }
}
