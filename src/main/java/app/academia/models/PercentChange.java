/*
 * Pairs a value with its percent change from i, or null when i is 0.
 */
package app.academia.models;

public final class PercentChange {
    public final int value;
    public final Integer percentChange;

    public PercentChange(int v, int i) {
        this.value = v;
        // Integer division truncates toward zero; e.g. v 150 and i 100 give 50, while v 5 and i 3
        // give 200 / 3 = 66.
        this.percentChange = (i == 0) ? null : Integer.valueOf(((v - i) * 100) / i);
    }
}
