/*
 * Tints the powered-by logo and label inside a view with one color, unless the WHITE_LABELING
 * feature state is ENABLED.
 */
package app.welsaria;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.library.Feature;
import com.instabug.library.R;

import core.util.CoreUtils;

public abstract class PoweredByStyler {
    public static final void tintPoweredBy(View view, int color) {
        if (CoreUtils.getFeatureState("WHITE_LABELING") != Feature.State.ENABLED) {
            LinearLayout container = null;
            View found;
            // A null view skips the lookup and leaves container null, which ends the method.
            if (view != null) {
                found = view.findViewById(R.id.instabug_pbi_container);
                container = (LinearLayout) found;
            }

            if (container != null) {
                // 8 and 4 are View.GONE and View.INVISIBLE, so only a visible container is tinted.
                if (container.getVisibility() != 8 && container.getVisibility() != 4) {
                    ImageView logo = (ImageView) view.findViewById(R.id.image_instabug_logo);
                    if (logo != null) {
                        TextView label = (TextView) view.findViewById(R.id.text_view_pb);
                        if (label != null) {
                            // Nothing changes unless both logo and label are found. SRC_ATOP
                            // paints the color only where the logo has pixels, keeping its shape.
                            logo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                            label.setTextColor(color);
                        }
                    }
                }
            }
        }
    }
}
