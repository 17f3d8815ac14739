/*
 * Runnable that finishes a survey activity when run. Selector 0 only finishes it, while any other
 * value also calls v2_2.a() after the finish.
 */
package app.survey;

import com.soldebex.pdf.controls.v2_2;

public final class ActivityFinisher implements Runnable {
    public ActivityFinisher(SurveyActivity target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                this.target.finish();
                return;
            default: {
                this.target.finish();
                v2_2.a();
                return;
            }
        }
    }

    public final SurveyActivity target;
    public final int which;
}
