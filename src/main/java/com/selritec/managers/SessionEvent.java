/*
 * Abstract base for session events such as LoginEventNone; it declares no members.
 */
package com.selritec.managers;

public abstract class SessionEvent {
}
