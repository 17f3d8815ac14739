/*
 * Abstract base for the session states LoggedOutState and LoginStateWithType; it declares no
 * members.
 */
package com.selritec.managers;

public abstract class AuthSession {
}
