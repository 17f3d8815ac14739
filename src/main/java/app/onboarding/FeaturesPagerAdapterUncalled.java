// Holds, verbatim, kinds 1 and 2 of FeaturesPagerAdapter (see FeaturesPagerAdapter.java), which
// nothing builds (the onboarding builds kind 0): a list of PageFragment pages, and the feature
// requests' two titled pages from a PageProvider. pages.PageFragment and pager.PageProvider exist
// nowhere. The build never compiles *Uncalled.* files.

import pager.PageProvider;
import pages.PageFragment;

    // 0 and 1: items is a list of pages; otherwise items is a PageProvider with two titled pages
        // Kinds 0 and 1 count the list. Any other kind always reports exactly two pages.
            case 1:
                return ((ArrayList) this.items).size();
            default:
                return 2;
            case 1:
                // Kind 1 list elements must be PageFragment instances, or this cast throws
                // ClassCastException.
                return (PageFragment) ((ArrayList) this.items).get(i);
            default:
                return ((PageProvider) this.items).getPage(i);
            // Only kind 2 has fixed titles. Positions past 1 get an empty title.
            case 2:
                if (i == 0) {
                    return "Features";
                }
                if (i == 1) {
                    return "My features";
                }
                return "";
