package app.host;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity of the feedback kit that hosts the kit's screens (fragments and sheets).
 */
public abstract class HostActivity extends FragmentActivity {
}
