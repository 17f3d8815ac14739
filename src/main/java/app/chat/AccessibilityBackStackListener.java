/*
 * Re-applies accessibility flags every time the chat activity's back stack changes. Fragments that
 * currently have a view are collected in order. The last one is marked important and announced as
 * accessibility-focused, and all earlier ones are hidden together with their children.
 */
package app.chat;

import android.view.View;

import androidx.core.view.X_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.chat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AccessibilityBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final ChatActivity activity;

    public AccessibilityBackStackListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onBackStackChanged() {
        List fragments = this.activity.getSupportFragmentManager().c.f();
        ArrayList<Fragment> arrayList = new ArrayList();
        // Dropping view-less fragments first makes the last index the last fragment that has a
        // view. For [A, B without view, C] the list is [A, C], so C stays reachable and A is
        // hidden.
        for (Fragment next : (List<Fragment>) fragments) {
            if (next.getView() != null) {
                arrayList.add(next);
            }
        }
        // Only the top-most fragment stays reachable for accessibility services.
        for (int i = 0; i < arrayList.size(); i++) {
            View view = arrayList.get(i).getView();
            if (view != null) {
                if (i == arrayList.size() - 1) {
                    WeakHashMap weakHashMap = X_2.a;
                    view.setImportantForAccessibility(1);
                    view.sendAccessibilityEvent(32768);
                } else {
                    WeakHashMap weakHashMap = X_2.a;
                    view.setImportantForAccessibility(4);
                }
            }
        }
    }
}
