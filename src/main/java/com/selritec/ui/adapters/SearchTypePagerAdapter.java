/*
 * ViewPager2 adapter that turns the tabs list into pages. A tab with a search type becomes a
 * SearchPageFragment that receives the type's name, and a tab without a type becomes the search
 * upsell dialog. Page ids come from the type's ordinal, or -1 for a typeless tab, and containsItem
 * checks an id against the ids mapped from the current tabs. After tabs change, onRefresh
 * recomputes the works and people positions and rebinds the pages.
 */
package com.selritec.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selritec.ui.fragments.GenericUpsellDialog;
import com.selritec.ui.fragments.PageConfig;
import com.selritec.ui.fragments.SearchPageFragment;
import com.selritec.ui.fragments.UpsellDialogKt;

import java.util.Iterator;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.navigation.ColumnKey;

public final class SearchTypePagerAdapter extends FragmentStateAdapter {
    /**
     * Read on every call without a null check, so it must be assigned before the pager queries the
     * adapter.
     */
    public List<PageConfig> tabs;

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Look the id up among the ids mapped from the tabs
        kotlin.sequences.Sequence ids = kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence(tabs),
                new ColumnKey(8)
        );
        Long boxedId = itemId;
        Iterator iterator = ids.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object id = iterator.next();
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (boxedId.equals(id)) {
                return true;
            }
            index++;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        SearchPageFragment.Type type = tabs.get(position).type;

        if (type == null) {
            // All typeless tabs share -1. Ordinals are never negative, so this id cannot clash
            // with a typed tab's id.
            return -1L;
        }

        // The ordinal is widened to long; for example, a type with ordinal 1 gives id 1, and
        // distinct types give distinct ids.
        return type.ordinal();
    }

    @Override
    public Fragment createFragment(int position) {
        // Fetch the Type associated with this position
        SearchPageFragment.Type type =tabs.get(position).type;

        if ( type == null) {
            // A tab without a type shows the search upsell in place of results.
            return UpsellDialogKt.newInstance(GenericUpsellDialog.Type.SEARCH, null, true);
        }

        Fragment fragment = new SearchPageFragment();
        Bundle args = new Bundle();
        // Pass the type's enum name to the fragment
        args.putString("SearchType", type.name());
        fragment.setArguments(args);
        return fragment;
    }

    public Integer pendingId;
    public Integer selectedId;

    /**
     * Finds the works page (selectedId) and the people page (pendingId) among the current tabs,
     * null where a page is absent, and rebinds the pages.
     */
    public void onRefresh() {
        selectedId = null;
        pendingId = null;
        // When several tabs share a type, the last one wins. For example, tabs [WORKS, PEOPLE]
        // give selectedId 0 and pendingId 1.
        for (int i = 0; i < tabs.size(); i++) {
            SearchPageFragment.Type type = tabs.get(i).type;
            if (type == SearchPageFragment.Type.WORKS) {
                selectedId = i;
            } else if (type == SearchPageFragment.Type.PEOPLE) {
                pendingId = i;
            }
        }
        notifyDataSetChanged();
    }

    public SearchTypePagerAdapter(Fragment fm) {
        super(fm);
    }
}
