/*
 * Formats a timestamp as a relative phrase under an English default locale. Otherwise, or when the
 * timestamp is a week or more old, it returns a medium-style date.
 */
package app.features;

import app.core.dispatch.CallbackAdapter;

import android.content.Context;

import com.instabug.featuresrequest.R;
import com.soldebex.pdf.controls.n2_2;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class RelativeDateFormatter {
    public static String formatRelative(Context context, long timestamp) {
        Date date = new Date(timestamp);
        DateFormat dateInstance = DateFormat.getDateInstance(2);
        // Relative phrases are only used for English locales.
        if (!Locale.getDefault().getISO3Language().equals(Locale.ENGLISH.getISO3Language())) {
            return dateInstance.format(date);
        }
        Date now = new Date();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // All four values truncate the same difference. For 90 minutes ago, seconds is 5400,
        // minutes 90 and hours 1, so the hours branch returns a count of 1. A future timestamp
        // gives a negative difference and lands in the just-now branch.
        long seconds = timeUnit.toSeconds(now.getTime() - date.getTime());
        long minutes = timeUnit.toMinutes(now.getTime() - date.getTime());
        long hours = timeUnit.toHours(now.getTime() - date.getTime());
        long days = timeUnit.toDays(now.getTime() - date.getTime());
        if (seconds < 60) {
            return n2_2.o(CallbackAdapter.getLocale(context), R.string.feature_request_str_just_now, context, null);
        }
        if (minutes < 60) {
            // The count is cast to int only to pick the plural form; the long value fills the
            // text.
            return context.getResources().getQuantityString(R.plurals.instabug_feature_rq_str_minutes_ago, (int) minutes, Long.valueOf(minutes));
        }
        if (hours < 24) {
            return context.getResources().getQuantityString(R.plurals.instabug_feature_rq_str_hours_ago, (int) hours, Long.valueOf(hours));
        }
        if (days < 7) {
            return context.getResources().getQuantityString(R.plurals.instabug_feature_rq_str_days_ago, (int) days, Long.valueOf(days));
        }
        return dateInstance.format(date);
    }
}
