/*
 * Callback passing a WorkCellViewState for the work identified by workId.
 */
package com.selritec.ui.responders;

public interface WorkCellStateListener {
    void onWorkCellState(long workId, WorkCellViewState state);
}
