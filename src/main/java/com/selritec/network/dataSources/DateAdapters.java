package com.selritec.network.dataSources;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateAdapters implements retrofit2.Converter {
    public static final DateAdapters INSTANCE = new DateAdapters();

    @Override
    public final Object convert(Object obj) {
        Date date = (Date) obj;
        SimpleDateFormat dateFormat = m1.p_2.a;
        // A null date yields null, so the formatter is only ever handed a non-null Date.
        if (date != null) {
            return m1.p_2.a.format(date);
        }
        return null;
    }
}
