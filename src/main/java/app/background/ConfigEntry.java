package app.background;

/**
 * A chat reply as the kit's in-app notice shows it: the sender's avatar url (scope), the sender's
 * name and the message. All three fields are public, mutable and start null.
 */
public final class ConfigEntry {
    public String scope;
    public String senderName;
    public String body;

}
