/*
 * Stores the window insets on the DrawerLayout v in E and records a positive top inset in H. It
 * lets the view draw only with such an inset or a background, requests layout, and returns the
 * insets with system window insets consumed.
 */
package app.drawerlayout.support;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) v;
        boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
        drawerLayout.E = insets;
        drawerLayout.H = hasTopInset;
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
