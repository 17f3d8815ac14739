/*
 * Callbacks that report a highlights task either cancelled or finished with its results.
 */
package app.pdf.stamp;

import com.soldebex.pdf.Highlights;

public interface HighlightsTaskListener {

    void onHighlightsTaskCancelled(int i, int j);

    void onHighlightsTaskFinished(Highlights[] highlights, int i, int j);
}
