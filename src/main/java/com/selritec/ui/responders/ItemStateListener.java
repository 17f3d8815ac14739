/*
 * Callback for an item's expanded flag by index and for page selection.
 */
package com.selritec.ui.responders;

public interface ItemStateListener {
    void onItemStateChanged(final int index, boolean expanded);
    void onPageSelected(int pageIndex);
}
