/*
 * Forwards ScaleGestureDetector callbacks according to kind. Kind 0 only records a PINCH step at
 * the gesture focus. Kind 1 toggles flags on the view and then delegates. Kind 2 steps the zoom
 * index o of the L2_2 held in g0_2.j through the table L2_2.S. Kind 2 relies on onScaleBegin
 * having reset r, q, v and w before onScale runs.
 */
package app.gesture;

import android.view.ScaleGestureDetector;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.L2_2;
import com.soldebex.pdf.utils.d0_2;
import com.soldebex.pdf.utils.g0_2;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    // Selects the target type: 0 gesture recorder, 1 PDFViewCtrl, 2 g0_2.
    public final int kind;
    public final Object target;

    public ZoomScaleListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        switch (kind) {
            case 1: PDFViewCtrl pv = (PDFViewCtrl) target;
                pv.g0 = false;
                return pv.onScale(detector);
            case 2:
                g0_2 tv = (g0_2) target;
                L2_2 tc = (L2_2) tv.j;
                if (tc != null) {
                    // Every kind-2 onScale returns true, so the detector reports each factor
                    // relative to the previous event, and multiplying it into q gives the total
                    // scale since the last step.
                    tc.q *= detector.getScaleFactor();
                    // Taking the larger ratio treats shrinking and growing alike: r 1.0 with q 0.8
                    // gives 1.25, which is just enough to consider a step.
                    float scaleDiff = Math.max(tc.r / tc.q, tc.q / tc.r);
                    if (!(scaleDiff < 1.25f)) {
                        // w holds the direction of the last step, true for up. Going on in that
                        // direction needs the ratio to reach v, while a reversal needs only 1.25.
                        if (tc.w && tc.q > tc.r && tc.q / tc.r < tc.v) {
                            return true;
                        }
                        if (!tc.w && tc.r > tc.q && tc.r / tc.q < tc.v) {
                            return true;
                        }
                        // Pinching in lowers o and pinching out raises it, within 0..T. The new
                        // table entry becomes both q and r, and a direction change first resets v
                        // to 1.25.
                        if (tc.r > tc.q) {
                            if (tc.o > 0) {
                                int idx = --tc.o;
                                tc.r = tc.q = L2_2.S[idx];
                                if (tc.w) {
                                    tc.v = 1.25f;
                                }
                                tc.w = false;
                            }
                        } else if (tc.o < L2_2.T) {
                            int idx = ++tc.o;
                            tc.r = tc.q = L2_2.S[idx];
                            if (!tc.w) {
                                tc.v = 1.25f;
                            }
                            tc.w = true;
                        }
                        tc.s(tv);
                        // v grows by 1.25 after each step: starting at 1.25, one step up leaves
                        // 1.5625, so the next step up needs q/r of at least 1.5625. At either end
                        // of the table, o and q stay unchanged, yet s(tv) still runs and v still
                        // grows.
                        tc.v *= 1.25f;
                    }
                }
                return true;
            // Kind 0 falls through to the base onScale, which returns false.
            default: return super.onScale(detector);
        }
    }
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (kind) {
            case 0: float x = detector.getFocusX();
                float y = detector.getFocusY();
                GestureStepRecorder recorder = (GestureStepRecorder) target;
                recorder.recordTouchAt("PINCH", x, y);
                return true;
            case 1: PDFViewCtrl pv = (PDFViewCtrl) target;
                pv.f0 = true;
                pv.p0 = true;
                pv.l0 = false;
                pv.j0 = true;
                return pv.onScaleBegin(detector);
            default:
                g0_2 tv = (g0_2) target;
                L2_2 tc = (L2_2) tv.j;
                if (tc != null) {
                    // Kind 2 reaches this default branch. w true with v at 1.25 lets the first
                    // step go either way once the ratio reaches 1.25.
                    tc.r = tc.q = L2_2.S[tc.o];
                    tc.v = 1.25f;
                    tc.w = true;
                    return true;
                }
                return true;
        }
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        switch (kind) {
            case 1: PDFViewCtrl pv = (PDFViewCtrl) target;
                pv.g0 = true;
                pv.j0 = false;
                pv.onScaleEnd(detector); break;
            case 2:
                g0_2 tv = (g0_2) target;
                d0_2 tc = tv.j;
                break;
            default: super.onScaleEnd(detector); break;
        }
    }
}
