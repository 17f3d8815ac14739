/*
 * Feeds a fragment pager from a list of page fragments held in items, which must already be an
 * ArrayList when the pager asks for a count or a page. Every method switches on kind but has only
 * a default branch, so each kind reads items as that list and keeps the default page titles.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class FeaturesPagerAdapter extends FragmentPagerAdapter {
    public Object items;
    // 0: items is a list of pages (the other kinds are in FeaturesPagerAdapterUncalled.java)
    public final int kind;

    public FeaturesPagerAdapter(FragmentManager manager, int i) {
        super(manager);
        this.kind = i;
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final Fragment getItem(int i) {
        switch (this.kind) {
            default:
                return (Fragment) ((ArrayList) this.items).get(i);
        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        switch (this.kind) {
            default:
                return super.getPageTitle(i);
        }
    }
}
