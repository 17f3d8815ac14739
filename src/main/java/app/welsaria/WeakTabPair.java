/*
 * Holds a TabLayout and a y_2 through weak references, so the pair keeps neither alive. Either
 * get() can return null once its referent is collected.
 */
package app.welsaria;

import android.util.Pair;

import com.google.android.material.tabs.TabLayout;
import com.instabug.library.visualusersteps.y_2;

import java.lang.ref.WeakReference;

public final class WeakTabPair extends Pair<WeakReference<TabLayout>, WeakReference<y_2>> {
    public WeakTabPair(TabLayout layout, y_2 tracker) {
        super(new WeakReference(layout), new WeakReference(tracker));
    }

}
