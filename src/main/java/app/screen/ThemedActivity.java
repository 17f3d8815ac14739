package app.screen;

import android.app.Activity;

/** A kit screen drawn in the kit's colour theme, whose status bar follows that theme (app.welsaria.StatusBarStyler). */
public abstract class ThemedActivity extends Activity {
}
