/*
 * A pager adapter for a SingleWorkFragment that builds three TabPage entries (paper, summary,
 * related), each with its own fragment factory. Only visibleTabs is exposed through the overrides,
 * and the constructor sets it to primaryTabs, which holds paper and related. g, E and f all index
 * into visibleTabs. D reports whether an item id matches the position field of any visible tab.
 * allTabs keeps all three tabs in the order paper, summary, related.
 */
package com.selritec.ui.fragments.paperview;

import androidx.fragment.app.N_2;

import com.selritec.network.api.TrackingNavPage;
import com.selritec.ui.fragments.SwpDrawerFragment;

import java.util.Iterator;
import java.util.List;

public final class PaperPagerAdapter extends T0.d_2 {

    public final List primaryTabs;
    public final List allTabs;
    public List visibleTabs;
    public final long paperId;
    public final WorkDocumentFragment paperPage;

    public PaperPagerAdapter(final long paperId, final SingleWorkFragment paperWorkFragment) {
        super(paperWorkFragment);
        this.paperId = paperId;
        final TabPage paperTab = new TabPage(this, 2131953174, TrackingNavPage.SWP_PAPER, new DocumentFragmentFactory());
        final TabPage summaryTab = new TabPage(this, 2131953176, TrackingNavPage.SUMMARY, new SummariesFragmentFactory());
        final TabPage relatedTab = new TabPage(this, 2131953175, TrackingNavPage.SWP_RELATED, new RelatedWorksFragmentFactory());
        this.primaryTabs = kotlin.collections.p_2.w(new TabPage[] { paperTab, relatedTab });
        this.allTabs = kotlin.collections.p_2.w(new TabPage[] { paperTab, summaryTab, relatedTab });
        visibleTabs = this.primaryTabs;
        // paperTab is first in primaryTabs, so paperTabIndex is 0.
        this.paperTabIndex = this.primaryTabs.indexOf(paperTab);
        // visibleTabs is primaryTabs at this point, and that list does not contain summaryTab, so
        // indexOf returns -1 and summaryTabIndex is -1.
        this.summaryTabIndex = visibleTabs.indexOf(summaryTab);
        visibleTabs.indexOf(relatedTab);
        this.paperPage = (WorkDocumentFragment)paperTab.getFragment();
        final SWPSummariesFragment summaries = (SWPSummariesFragment)summaryTab.getFragment();
        final SwpDrawerFragment related = (SwpDrawerFragment)relatedTab.getFragment();
    }

    public final int paperTabIndex;
    public final int summaryTabIndex;

    @Override
    public final long g(final int n) {
        // Each tab's position field serves as its item id; D compares against the same field, so
        // the ids agree.
        return ((TabPage) this.visibleTabs.get(n)).position;
    }

    @Override
    public final boolean D(final long itemId) {
        // A linear scan of the visible tabs. obj is reset to null before each hasNext check, so if
        // the iterator runs out the method returns false. Only an id equal to some visible tab's
        // position gives true.
        final Iterator iterator = this.visibleTabs.iterator();
        TabPage obj;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            obj = null;
            if (!hasNext) {
                break;
            }
            obj = (TabPage) iterator.next();
            if (obj.position != itemId) {
                continue;
            }
            break;
        }
        return obj != null;
    }

    @Override
    public final N_2 E(final int n) {
        return ((TabPage) this.visibleTabs.get(n)).getFragment();
    }

    @Override
    public final int f() {
        // The page count follows visibleTabs, so it is 2 with primaryTabs.
        return this.visibleTabs.size();
    }
}
