package util;

/** Arithmetic of the page view's zoom about a focus point. */
public final class ZoomMath {
    private ZoomMath() {
    }

    /**
     * Where the far edge of a view of the given size lands when its content is scaled by zoomRel
     * about the focus point, with the focus shifted to shiftedFocus: the near edge goes to
     * shiftedFocus - zoomRel * focus, so the far edge goes to shiftedFocus + zoomRel * (size - focus).
     * For example, size 500, focus 100, zoomRel 2 and shiftedFocus 300 give 1100.
     */
    public static float scaledEdge(int size, float focus, float zoomRel, float shiftedFocus) {
        return shiftedFocus + zoomRel * (size - focus);
    }
}
