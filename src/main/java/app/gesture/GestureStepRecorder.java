package app.gesture;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the touch steps of gestures, each as the gesture's name and the point it happened at,
 * in the order they came.
 */
public class GestureStepRecorder {
    public final List<Object[]> steps = new ArrayList<>();

    public void recordTouchAt(String gesture, float x, float y) {
        steps.add(new Object[]{gesture, x, y});
    }
}
