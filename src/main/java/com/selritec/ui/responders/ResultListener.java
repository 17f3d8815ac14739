/*
 * Callback that hands a single SentenceContext result to its implementer.
 */
package com.selritec.ui.responders;

import app.academia.models.SentenceContext;

public interface ResultListener {
    void onResult(SentenceContext value);
}
