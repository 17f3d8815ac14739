/*
 * Callback that receives a new int count and a new long id.
 */
package com.selritec.ui.responders;

public interface CountListener {
    void onCountChanged(final int count);
    void onIdChanged(long id);
}
