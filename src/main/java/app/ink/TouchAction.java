/*
 * Lists three touch phases, down, move and up, carried as TouchEvent.action.
 */
package app.ink;

public enum TouchAction {
    ON_TOUCH_DOWN,
    ON_TOUCH_MOVE,
    ON_TOUCH_UP
}
