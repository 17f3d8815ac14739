package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** The platform's node info of a view, as the kit's accessibility delegates fill it. */
public final class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setContentDescription(CharSequence description) {
        info.setContentDescription(description);
    }
}
