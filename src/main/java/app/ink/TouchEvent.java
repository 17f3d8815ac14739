/*
 * Holds one touch sample: its TouchAction phase, x and y coordinates and pressure, all in final
 * fields set once by the constructor.
 */
package app.ink;

public final class TouchEvent {
    public final TouchAction action;
    public final float x;
    public final float y;
    public final float pressure;

    public TouchEvent(TouchAction action, float x, float y, float pressure) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }
}
