/*
 * Styles an AlertDialog when it is shown, using settings held by the DialogBuilder that created
 * it. On show it styles the positive and negative buttons through SideSheetEdgeHelper and aligns
 * the title to the text start. It then sets the parent panel background from a theme attribute
 * resolved against the builder's host activity. When TalkBack is on, it also gives the buttons the
 * builder's accessibility descriptions and marks the title as a heading. DialogBuilder attaches
 * this listener before calling show(), so the styling runs on the first display.
 */
package dialogs2;

import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.instabug.library.R;
import com.instabug.library.settings.a;
import com.instabug.library.settings.f_2;

import androidx.appcompat.app.AlertDialog;

import app.sidesheet.SideSheetEdgeHelper;
import app.survey.util.SurveyUtils;

public final class AlertShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DialogBuilder builder;
    public AlertShowListener(DialogBuilder builder, AlertDialog dlg){
        this.builder = builder;
        dialog = dlg;
    }
    @Override
    public void onShow(DialogInterface dialogInterface) {
        DialogBuilder builder = this.builder;
        // Buttons are fetched here rather than at construction because AlertDialog builds its
        // button views only once it is shown.
        Button p = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        a.o().getClass();
        f_2.a();
        SideSheetEdgeHelper.styleButton(p);
        Button n = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        a.o().getClass();
        f_2.a();
        SideSheetEdgeHelper.styleButton(n);
        // findViewById returns null when the inflated layout lacks an id, which is why the title
        // and panel are null-checked before use.
        TextView title = (TextView) dialog.findViewById(R.id.alertTitle);
        TextView msg = (TextView) dialog.findViewById(android.R.id.message);
        View content = dialog.findViewById(R.id.parentPanel);
        a.o().getClass();
        f_2.a();
        a.o().getClass();
        f_2.a();
        if (title != null)
            title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        if (content != null) {
            a.o().getClass();
            f_2.a();
            // With resolveRefs true, a color reference is followed to its final value, so
            // typedValue.data holds the ARGB color passed to setBackgroundColor.
            TypedValue typedValue = new TypedValue();
            builder.host.getTheme().resolveAttribute(R.attr.instabug_background_color, typedValue, true);
            content.setBackgroundColor(typedValue.data);
        }
        if (SurveyUtils.isTalkBackEnabled()) {
            // The descriptions come from the builder and stay null unless the caller set them.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(builder.positiveDescription);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(builder.negativeDescription);
            // The title is marked as an accessibility heading only on API 28 and above.
            if (title != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                ViewCompat.setAccessibilityHeading(title, true);
            }
        }
    }
}
