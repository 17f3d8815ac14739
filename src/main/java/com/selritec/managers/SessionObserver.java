package com.selritec.managers;

/**
 * Declares no methods; callers depend on it purely as a type.
 */
public interface SessionObserver {
}
