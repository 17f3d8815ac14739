/*
 * Styles an activity's status bar in one of four ways: a fixed default color, a darkened toolbar
 * color, color 0 with translucent flags changed, or a transparent bar. Each method first adds
 * Integer.MIN_VALUE, the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS bit, which the window needs before
 * setStatusBarColor takes effect.
 */
package app.welsaria;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.compat.ResourceCompat;
import app.overlay.OverlayScreen;
import app.screen.ThemedActivity;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.R;
import com.instabug.library.settings.a;
import com.instabug.library.settings.f_2;

import core.util.CoreUtils;
import util.Formatter;

public abstract class StatusBarStyler {


    public static void applyDefaultStatusBar(ThemedActivity activity) {
        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        a.o().getClass();
        f_2.a();
        window.setStatusBarColor(-3815737);
        View decorView = activity.getWindow().getDecorView();
        int visibility;
        // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons when settings.i is the
        // light theme. Any other theme sets 0.
        f_2 settings = Formatter.currentSettings();
        InstabugColorTheme lightTheme = InstabugColorTheme.InstabugColorThemeLight;
        if (settings.i == lightTheme) {
            visibility = 8192;
        } else {
            visibility = 0;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    public static void applyStatusBarColor(ThemedActivity activity, int color) {

        int statusBarColor;
        // In the light theme the given color is darkened. Otherwise the argument is ignored and
        // the dark toolbar color is darkened instead. Multiplying the HSV value by 0.8 turns, for
        // example, 1.0 into 0.8.
        if (CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] = hsv[2] * 0.8F;
            statusBarColor = Color.HSVToColor(hsv);
        } else {
            int darkColor = ResourceCompat.getColor(activity, R.color.instabug_toolbar_color_dark);
            float[] hsv = new float[3];
            Color.colorToHSV(darkColor, hsv);
            hsv[2] = hsv[2] * 0.8F;
            statusBarColor = Color.HSVToColor(hsv);
        }

        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(statusBarColor);
        // Resetting visibility to 0 drops any light-status-bar flag, so the icons stay light over
        // the darkened bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    public static void clearStatusBarFlags(OverlayScreen activity) {
        if (activity.getWindow() != null) {
            activity.getWindow().addFlags(Integer.MIN_VALUE);
            // 67108864 is FLAG_TRANSLUCENT_STATUS, which is cleared, and 134217728 is
            // FLAG_TRANSLUCENT_NAVIGATION, which is added. A null window skips every step.
            activity.getWindow().clearFlags(67108864);
            activity.getWindow().addFlags(134217728);
            activity.getWindow().clearFlags(67108864);
            activity.getWindow().setStatusBarColor(0);
        }

    }

    public static void makeStatusBarTransparent(androidx.activity.ComponentActivity activity) {
        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        int transparent = activity.getResources().getColor(android.R.color.transparent);
        window.setStatusBarColor(transparent);
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // 4096 is SYSTEM_UI_FLAG_IMMERSIVE_STICKY, OR-ed in so the current visibility flags are
        // kept.
        decorView.setSystemUiVisibility(visibility | 4096);
    }
}
