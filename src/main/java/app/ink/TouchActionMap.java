/*
 * Maps each TouchAction ordinal to a 1-based case number for switch statements: down 1, move 2, up
 * 3. Each assignment catches NoSuchFieldError, so a constant missing at run time leaves its slot
 * at 0.
 */
package app.ink;

public abstract class TouchActionMap {
    public static final int[] $SwitchMap$app$ink$TouchAction = new int[TouchAction.values().length];

    static {
        try {
            $SwitchMap$app$ink$TouchAction[TouchAction.ON_TOUCH_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ink$TouchAction[TouchAction.ON_TOUCH_MOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ink$TouchAction[TouchAction.ON_TOUCH_UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
