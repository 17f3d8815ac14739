/*
 * Shows a feature request's status on a text view. The status picks a string and a default color
 * resource, and applyColor applies either an explicit color string or that resource color.
 */
package app.features;

import app.compat.ColorCompat;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.b_2;
import com.soldebex.pdf.controls.o2_2;

public abstract class FeatureStatusViews {

    public static void applyStatus(b_2.a statusType, String statusColor, TextView statusTextView, Context context) {
        // A null view makes the call a no-op, and a status outside the five cases returns before
        // any text is set.
        if (statusTextView != null) {
            int statusText;
            int statusColorRes;
            switch (statusType) {
                case Completed:
                    statusText = R.string.ib_feature_rq_status_completed;
                    statusColorRes = R.color.ib_fr_color_completed;
                    break;
                case Open:
                    statusText = R.string.ib_feature_rq_status_open;
                    // Open reuses the planned color resource.
                    statusColorRes = R.color.ib_fr_color_planned;
                    break;
                case InProgress:
                    statusText = R.string.ib_feature_rq_status_inprogress;
                    statusColorRes = R.color.ib_fr_color_in_progress;
                    break;
                case Planned:
                    statusText = R.string.ib_feature_rq_status_planned;
                    statusColorRes = R.color.ib_fr_color_planned;
                    break;
                case MaybeLater:
                    statusText = R.string.ib_feature_rq_status_maybe_later;
                    statusColorRes = R.color.ib_fr_color_maybe_later;
                    break;
                default:
                    return;
            }
            statusTextView.setText(statusText);
            applyColor(statusColor, statusTextView, context, statusColorRes);
        }
    }

    public static void applyColor(String statusColor, TextView statusTextView, Context context, int statusColorRes) {
        int color;
        // A non-null string wins over the resource; for example "#FF0000" gives red whatever the
        // status. Color.parseColor throws IllegalArgumentException on an unparseable string, and
        // nothing here catches it.
        if (statusColor != null) {
            color = Color.parseColor(statusColor);
        } else {
            color = ColorCompat.getColor(context, statusColorRes);
        }
        o2_2.f(statusTextView, color);
    }
}
