package app.overlay;

import android.app.Activity;

/** A kit screen shown over the app, whose status bar is made see-through (app.welsaria.StatusBarStyler). */
public abstract class OverlayScreen extends Activity {
}
