/*
 * Pager adapter whose pages come from the shared tab list in LibraryTabsFragment's companion. The
 * page count is the list's size, and each page is built by invoking the fragment factory of the
 * tab at that position.
 */
package com.selritec.ui.fragments;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.functions.Function0;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    public TabFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment createFragment(int i) {
        return (Fragment) ((Function0) ((TabPage) LibraryTabsFragment.Companion.getTabs().get(i)).getFragmentFactory()).invoke();
    }

    @Override
    public final int getItemCount() {
        return LibraryTabsFragment.Companion.getTabs().size();
    }
}
