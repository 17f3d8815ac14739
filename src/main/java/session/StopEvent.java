/*
 * Session event with no fields of its own; it carries only the base timestamps.
 */
package session;

public final class StopEvent extends SessionEvent {
}
