package androidx.core.view;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import accessibility.NodeInfo;

/**
 * The kit's accessibility delegate base: its views describe themselves in d(), which starts from
 * what the platform's default delegate (a_3) gives.
 */
public abstract class b_2 extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate a_3 = new View.AccessibilityDelegate();

    public abstract void d(View host, NodeInfo info);

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        d(host, new NodeInfo(info.unwrap()));
    }
}
