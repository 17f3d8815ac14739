package app.onboarding;

import androidx.fragment.app.N_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.y0_2;

import pager.PageProvider;
import pages.PageFragment;

import java.util.ArrayList;

/**
 * Pager adapter whose backing store depends on kind. items must be set before the pager first asks
 * for a count or a page.
 */
public final class FeaturesPagerAdapter extends y0_2 {
    public Object items;
    // 0 and 1: items is a list of pages; otherwise items is a PageProvider with two titled pages
    public final int kind;

    public FeaturesPagerAdapter(s0_2 manager, int i) {
        super(manager);
        this.kind = i;
    }

    @Override
    public final int c() {
        // Kinds 0 and 1 count the list. Any other kind always reports exactly two pages.
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            default:
                return 2;
        }
    }

    @Override
    public final N_2 m(int i) {
        switch (this.kind) {
            case 0:
                return (N_2) ((ArrayList) this.items).get(i);
            case 1:
                // Kind 1 list elements must be PageFragment instances, or this cast throws
                // ClassCastException.
                return (PageFragment) ((ArrayList) this.items).get(i);
            default:
                return ((PageProvider) this.items).getPage(i);
        }
    }

    @Override
    public CharSequence d(int i) {
        switch (this.kind) {
            // Only kind 2 has fixed titles. Positions past 1 get an empty title.
            case 2:
                if (i == 0) {
                    return "Features";
                }
                if (i == 1) {
                    return "My features";
                }
                return "";
            default:
                return super.d(i);
        }
    }
}
