/*
 * Session event with no data beyond the base timestamps.
 */
package session;

public final class StartEvent extends SessionEvent {
}
