/*
 * Created by BaseBottomSheetDialog.dismissSafely when the sheet is not yet resumed; it acts only
 * on ON_RESUME and ignores every other event.
 */
package app.bottomsheet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Dismisses the sheet once it is resumed, for dismiss requests made before that
public final class ResumeDismissObserver implements LifecycleEventObserver {

    public final BaseBottomSheetDialog sheet;
    /**
     * Passed to performDismiss as its animate argument.
     */
    public final boolean dismissOnResume;

    public ResumeDismissObserver(final BaseBottomSheetDialog sheet, final boolean dismissOnResume) {
        this.sheet = sheet;
        this.dismissOnResume = dismissOnResume;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            sheet.performDismiss(dismissOnResume);
            // Removed after the first resume so later resumes do not dismiss again.
            sheet.getLifecycle().removeObserver(this);
        }
    }
}
