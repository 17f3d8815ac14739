package com.soldebex.pdf.controls;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Follows the text searches a view runs: counts those pending (the view adds one per search) and
 * keeps the last result; once none is pending the search session's progress bar is hidden.
 */
public class FindTextOverlay implements PDFViewCtrl.FindTextListener {
    public int pendingSearches;
    public SearchSession searchSession;
    public PDFViewCtrl.TextSearchResult lastResult;
    /** The search bar the overlay shows in, and the options of the searches it runs. */
    public SearchToolbar x;
    public boolean matchCase;
    public boolean wholeWord;
    /** The text typed in the search bar, kept for the searches the overlay runs. */
    public String searchQuery;

    public void setSearchMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public void setSearchWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    public void notifyResult(PDFViewCtrl.TextSearchResult result) {
        lastResult = result;
        if (pendingSearches > 0) {
            pendingSearches--;
        }
        if (pendingSearches == 0 && searchSession instanceof ToolbarHolder) {
            ToolbarController controller = ((ToolbarHolder) searchSession).host.toolbarController;
            if (controller != null && controller.searchToolbar != null) {
                controller.searchToolbar.setSearchProgressBarVisible(false);
            }
        }
    }
}
