/*
 * Session event that also carries a boolean enabled flag set at creation.
 */
package session;

public final class EndEvent extends SessionEvent {
    public final boolean enabled;

    public EndEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
