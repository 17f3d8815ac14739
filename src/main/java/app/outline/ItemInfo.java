/*
 * Data holder whose title, value, label and enabled flag are fixed at construction, while summary
 * and note stay mutable and start null.
 */
package app.outline;

public final class ItemInfo {
    public String summary, note;
    public final String label, value, title;
    public final boolean enabled;

    public ItemInfo(final String title, final String value, final String label, final boolean enabled) {
        this.label = label;
        this.value = value;
        this.title = title;
        this.enabled = enabled;
    }
}
