package com.soldebex.pdf.controls;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Runs the text searches of a tab's view and follows them: counts those pending (the view adds one
 * per search) and keeps the last result; once none is pending the search session's progress bar is
 * hidden.
 */
public class FindTextOverlay implements PDFViewCtrl.FindTextListener {
    /** The view searched in. */
    public final PDFViewCtrl viewCtrl;
    public int pendingSearches;
    public SearchSession searchSession;
    public PDFViewCtrl.TextSearchResult lastResult;
    /** The search bar the overlay shows in, and the options of the searches it runs. */
    public SearchToolbar x;
    public boolean matchCase;
    public boolean wholeWord;
    /** The text searched for, as typed in the search bar. */
    public String E;
    /** The page the next search starts on; -1 for the view's current page. */
    public int startPage = -1;

    public FindTextOverlay(PDFViewCtrl viewCtrl) {
        this.viewCtrl = viewCtrl;
        viewCtrl.findTextListener = this;
    }

    public void setSearchMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public void setSearchWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public void setSearchQuery(String query) {
        this.E = query;
    }

    /** Sets the page that the next search starts on (-1: the current page). */
    public void m(int page) {
        startPage = page;
    }

    /** Searches the view's document for the query, down from the start page; a whole word is matched as a pattern. */
    public void n() {
        if (E == null || E.isEmpty()) {
            return;
        }
        int page = startPage < 1 ? viewCtrl.getCurrentPage() : startPage;
        if (wholeWord) {
            viewCtrl.findText("\\b" + java.util.regex.Pattern.quote(E) + "\\b", true, matchCase, true, page);
        } else {
            viewCtrl.findText(E, false, matchCase, true, page);
        }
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
