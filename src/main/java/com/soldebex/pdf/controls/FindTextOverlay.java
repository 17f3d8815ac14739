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
