package app.ui;

import app.host.HostActivity;

/**
 * A kit activity that is the view of a presenter: the presenter reaches the activity through
 * getHostActivity, which is null once the activity is finishing.
 */
public abstract class BaseViewActivity extends HostActivity {
    public HostActivity getHostActivity() {
        return isFinishing() ? null : this;
    }
}
