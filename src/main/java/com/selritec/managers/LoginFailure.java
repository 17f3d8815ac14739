/*
 * Abstract base for the login failure cases in this package; it has no members.
 */
package com.selritec.managers;

public abstract class LoginFailure {
}
