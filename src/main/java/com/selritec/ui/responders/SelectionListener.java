/*
 * Callback reporting that a ResearchInterestModel became selected or deselected.
 */
package com.selritec.ui.responders;

import app.academia.models.ResearchInterestModel;

public interface SelectionListener {
    void onSelectionChanged(ResearchInterestModel model, boolean selected);
}
