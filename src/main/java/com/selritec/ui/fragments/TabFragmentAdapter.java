package com.selritec.ui.fragments;

import androidx.fragment.app.Fragment;

import functions.NoArgFunction;
import pager.FragmentPageAdapter;

/**
 * Count and pages both come from the static LibraryTabsFragment.tabs. Each page is built by its
 * tab's fragment factory.
 */
public final class TabFragmentAdapter extends FragmentPageAdapter {
    public TabFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment createFragment(int i) {
        return (Fragment) ((NoArgFunction) ((LibraryTab) LibraryTabsFragment.tabs.get(i)).fragmentFactory).invoke();
    }

    @Override
    public final int getItemCount() {
        return LibraryTabsFragment.tabs.size();
    }
}
