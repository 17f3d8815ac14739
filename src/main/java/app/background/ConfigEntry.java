package app.background;

/**
 * All three fields are public, mutable and start null.
 */
public final class ConfigEntry {
    public String scope;
    public String key;
    public String value;

}
