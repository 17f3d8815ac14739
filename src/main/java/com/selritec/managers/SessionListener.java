/*
 * An interface that declares no methods.
 */
package com.selritec.managers;

public interface SessionListener {
}
