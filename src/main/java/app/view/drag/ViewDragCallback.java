package app.view.drag;

import androidx.customview.widget.ViewDragHelper;

import app.academia.models.AnalyticsActivity;

import com.selritec.R;

/**
 * The drag callback that the drawer's edge callbacks extend (ViewDragHelper's own callback), with
 * the icon of an analytics activity's country beside it: one plain placeholder flag for every
 * known country (the app ships no flag art), none when the country is unknown.
 */
public abstract class ViewDragCallback extends ViewDragHelper.Callback {

    public static int getCountryFlagResId(AnalyticsActivity activity, String countryCode) {
        return countryCode == null || countryCode.isEmpty() ? 0 : R.drawable.ic_country_flag;
    }
}
