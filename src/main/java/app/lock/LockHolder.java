/*
 * Exposes one shared static object, usable as a common synchronization monitor.
 */
package app.lock;

public abstract class LockHolder {
	public static final Object lock = new Object();
}
