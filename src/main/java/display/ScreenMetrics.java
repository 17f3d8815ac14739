package display;

/**
 * A source of metrics about the current display.
 */
public interface ScreenMetrics {
    public float getScreenHeight();

    /**
     * Both values are plain floats; this interface fixes no unit or range for either.
     */
    public float getMaxHeightRatio();
}
